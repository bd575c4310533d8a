/*
 * Wraps one stored route row and keeps the local route table in step with route records from the
 * server. Setters change only the wrapped row, which reaches the database when save or
 * updateFromApi writes it with insertOrReplace. Static helpers find rows by title, list rows
 * marked offline or on cloud, delete rows, and merge a whole server list into the table. The merge
 * clears the cloud flag on every row before setting it again for each route the server returns, so
 * a route the server stops listing drops out of the saved list unless it is marked offline.
 */
package com.lanvitix.gpsally;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.api.models.StoredRouteModel;
import com.lanvitix.gpsally.tools.MapTool;
import com.lanvitix.gpsally.tools.NumberTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lanvitix.com.gpsally.sql.SqlStoredRoute;
import lanvitix.com.gpsally.sql.SqlStoredRouteDao;

public class StoredRoute implements Serializable {

    /**
     * Every getter and setter reads or writes this row directly; nothing is persisted until save
     * or updateFromApi runs.
     */
    private SqlStoredRoute sqlStoredRoute;

    /**
     * Writes with insertOrReplace, so the same row can be saved again after more setter calls
     * without making a duplicate.
     */
    public void save(Context context) {
        getDao(context).insertOrReplace(sqlStoredRoute);
    }

    public StoredRoute(SqlStoredRoute route) {
        sqlStoredRoute = route;
    }

    public StoredRoute() {
        sqlStoredRoute = new SqlStoredRoute();
    }

    /**
     * Reuses the first row whose title equals the server name, or a new row when none matches,
     * then overwrites and writes it; two server routes with the same name therefore end up in one
     * row.
     */
    public static StoredRoute fromApi(Context context, StoredRouteModel apiRoute) {
        StoredRoute retval = fromName(context, apiRoute.nm);
        if (retval == null) {
            retval = new StoredRoute();
        }
        retval.updateFromApi(context, apiRoute);
        return retval;
    }

    /**
     * Returns null rather than an empty wrapper when no title matches; with several matches the
     * first row of the query result is used.
     */
    public static StoredRoute fromName(Context context, String name) {
        List<SqlStoredRoute> sqlStoredRoutes = StoredRoute.getDao(context).queryBuilder().where(SqlStoredRouteDao.Properties.Title.eq(name)).list();
        if (sqlStoredRoutes.size() > 0) {
            return new StoredRoute(sqlStoredRoutes.get(0));
        }
        return null;
    }

    /**
     * The server key fills both the server key and the detail key, and the cloud flag is forced
     * true; the offline and editable flags keep whatever the row already had. The row is written
     * before returning, so callers need not call save.
     */
    public void updateFromApi(Context context, StoredRouteModel apiRoute) {
        setTitle(apiRoute.nm);
        setServerKey(apiRoute.key);
        setDetailKey(apiRoute.key);
        setProvider(apiRoute.provider);
        setThumbnailUrl(apiRoute.tnurl_png);
        sqlStoredRoute.setDistance(NumberTool.parseFloat(apiRoute.dist_km));
        sqlStoredRoute.setIsOnCloud(true);
        sqlStoredRoute.setRouteType(apiRoute.type);
        setStartLatitude(NumberTool.parseDouble(apiRoute.slat));
        setStartLongitude(NumberTool.parseDouble(apiRoute.slon));
        setEndLatitude(NumberTool.parseDouble(apiRoute.elat));
        setEndLongitude(NumberTool.parseDouble(apiRoute.elon));
        setStartName(apiRoute.sname);
        setEndName(apiRoute.ename);
        sqlStoredRoute.setPolylineString(apiRoute.polyline);
        sqlStoredRoute.setAltitudeString(apiRoute.ec_polyline);

        getDao(context).insertOrReplace(sqlStoredRoute);
    }

    /**
     * The cast means the context's application object must be a LanvitixLinkApplication, or a
     * ClassCastException is thrown.
     */
    public static SqlStoredRouteDao getDao(Context context) {
        return ((LanvitixLinkApplication) context.getApplicationContext()).getDaoSession().getSqlStoredRouteDao();
    }

    /**
     * Rows with neither flag set stay in the table but are left out; an empty table gives an empty
     * list.
     */
    public static ArrayList<StoredRoute> getSavedRoutes(Context context) {
        List<SqlStoredRoute> sqlStoredRoutes = StoredRoute.getDao(context).queryBuilder().list();
        ArrayList<StoredRoute> retval = new ArrayList<StoredRoute>();
        for (SqlStoredRoute currentRoute : sqlStoredRoutes) {
            StoredRoute sRoute = new StoredRoute(currentRoute);
            if (sRoute.isOffline() || sRoute.isOnCloud()) {
                retval.add(sRoute);
            }
        }
        return retval;
    }

    public static void deleteRoute(Context context, StoredRoute delRoute) {
        getDao(context).delete(delRoute.sqlStoredRoute);
    }


    /**
     * Looks the row up again by the current title; if no row matches, the wrapped row is kept as
     * it is.
     */
    public void updateFromDB(Context context) {
        List<SqlStoredRoute> sqlStoredRoutes = getDao(context).queryBuilder().where(SqlStoredRouteDao.Properties.Title.eq(title())).list();
        if (sqlStoredRoutes.size() > 0) {
            sqlStoredRoute = sqlStoredRoutes.get(0);
        }
    }

    /**
     * Rows match a server route by title or by detail key. Example: the table holds A (offline
     * only) and B (cloud only), and the server returns B and C; A stays in the result because it
     * is offline, B is updated with its cloud flag set again, and C is inserted as a new row,
     * giving A, B and C. Had the server returned only C, B would keep its row with the cloud flag
     * false and would not be returned.
     */
    public static ArrayList<StoredRoute> saveSavedRoutesFromServer(Context context, ArrayList<StoredRouteModel> serverRoutes) {
        SqlStoredRouteDao dao = getDao(context);
        for (SqlStoredRoute current : dao.queryBuilder().list()) {
            current.setIsOnCloud(false);
            dao.insertOrReplace(current);
        }

        for (StoredRouteModel current : serverRoutes) {
            List<SqlStoredRoute> found = dao.queryBuilder().whereOr(SqlStoredRouteDao.Properties.Title.eq(current.nm),
                    SqlStoredRouteDao.Properties.DetailKey.eq(current.key)).list();
            SqlStoredRoute saveRoute;
            if (found.size() > 0) {
                saveRoute = found.get(0);
                // updateFromApi already writes the matched row, so the insertOrReplace below
                // writes the same data a second time.
                new StoredRoute(saveRoute).updateFromApi(context, current);
                dao.insertOrReplace(saveRoute);
            } else {
                SqlStoredRoute sroute = new SqlStoredRoute();
                new StoredRoute(sroute).updateFromApi(context, current);
            }

        }

        return StoredRoute.getSavedRoutes(context);
    }

    public String provider() {
        return sqlStoredRoute.getProvider();
    }

    public void setProvider(String provider) {
        sqlStoredRoute.setProvider(provider);
    }

    public String title() {
        return sqlStoredRoute.getTitle();
    }

    public void setTitle(String title) {
        sqlStoredRoute.setTitle(title);
    }

    public String getServerKey() {
        return sqlStoredRoute.getServerKey();
    }

    public void setServerKey(String server_key) {
        sqlStoredRoute.setServerKey(server_key);
    }

    public String getDetailKey() {
        return sqlStoredRoute.getDetailKey();
    }

    public void setDetailKey(String server_key) {
        sqlStoredRoute.setDetailKey(server_key);
    }

    public String getStartName() {
        return sqlStoredRoute.getStartName();
    }

    public void setStartName(String name) {
        sqlStoredRoute.setStartName(name);
    }

    public double getStartLatitude() {
        return sqlStoredRoute.getStartLatitude();
    }

    public void setStartLatitude(double start_latitude) {
        sqlStoredRoute.setStartLatitude(start_latitude);
    }

    public double getStartLongitude() {
        return sqlStoredRoute.getStartLongitude();
    }

    public void setStartLongitude(double start_longitude) {
        sqlStoredRoute.setStartLongitude(start_longitude);
    }

    public double getEndLatitude() {
        return sqlStoredRoute.getEndLatitude();
    }

    public void setEndLatitude(double end_latitude) {
        sqlStoredRoute.setEndLatitude(end_latitude);
    }

    public double getEndLongitude() {
        return sqlStoredRoute.getEndLongitude();
    }

    public void setEndLongitude(double end_longitude) {
        sqlStoredRoute.setEndLongitude(end_longitude);
    }

    /**
     * Any NullPointerException raised while reading the flag is reported as false rather than
     * thrown, which lets getSavedRoutes test every row.
     */
    public boolean isOffline() {
        try {
            return sqlStoredRoute.getIsOffline();
        } catch (NullPointerException e) {
            return false;
        }
    }

    public void setOffline(boolean is_offline) {
        sqlStoredRoute.setIsOffline(is_offline);
    }

    /**
     * Same guard as isOffline: a NullPointerException while reading the cloud flag gives false.
     */
    public boolean isOnCloud() {
        try {
            return sqlStoredRoute.getIsOnCloud();
        } catch (NullPointerException e) {
            return false;
        }
    }

    public void setOnCloud(boolean is_on_cloud) {
        sqlStoredRoute.setIsOnCloud(is_on_cloud);
    }

    public boolean isEditable() {
        return sqlStoredRoute.getIsEditable();
    }

    public void setEditable(boolean is_editable) {
        sqlStoredRoute.setIsEditable(is_editable);
    }

    public String getEndName() {
        return sqlStoredRoute.getEndName();
    }

    public void setEndName(String end_name) {
        sqlStoredRoute.setEndName(end_name);
    }

    public String getThumbnailUrl() {
        return sqlStoredRoute.getThumbnailUrl();
    }

    public void setThumbnailUrl(String thumbnail_url) {
        sqlStoredRoute.setThumbnailUrl(thumbnail_url);
    }

    public Float getDist() {
        return sqlStoredRoute.getDistance();
    }

    public void setDist(Float dist) {
        sqlStoredRoute.setDistance(dist);
    }

    /**
     * Writes the same offline column as setOffline.
     */
    public void setIsOnPhone(boolean isOnPhone) {
        sqlStoredRoute.setIsOffline(isOnPhone);
    }

    /**
     * Turns the stored polyline string into map points through MapTool; the points are rebuilt on
     * every call.
     */
    public List<LatLng> decodePolyline() {
        return MapTool.decodePolyline(sqlStoredRoute.getPolylineString());
    }
}
