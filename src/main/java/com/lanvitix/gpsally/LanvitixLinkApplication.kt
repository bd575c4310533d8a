/*
 * Sets up shared state for the whole app process when it starts: a database session, a Volley
 * request queue with an in-memory image cache, and a Picasso instance with a disk cache. onCreate
 * fills these fields in a fixed order, starts a ride sync, and then replaces the system typefaces.
 * It also copies assets into internal storage, overwriting earlier copies, and creates folders in
 * the public Documents directory. The companion object looks up this instance through a Context's
 * applicationContext, so its getters work only after onCreate has run.
 */
package com.lanvitix.gpsally

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Environment
import android.util.LruCache

import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley
import com.lanvitix.gpsally.api.requests.rides.GetRidesListApiRequest
import com.lanvitix.gpsally.tools.RoutingProfile
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.tools.WebAdParser
import com.squareup.picasso.OkHttpDownloader
import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

import lanvitix.com.gpsally.sql.DaoMaster
import lanvitix.com.gpsally.sql.DaoSession
import lanvitix.com.gpsally.sql.PlaceDao
import lanvitix.com.gpsally.sql.PlaceSearchKeyDao
import lanvitix.com.gpsally.sql.SqlRideDao
import lanvitix.com.gpsally.sql.SqlStravaAthleteDao
import lanvitix.com.gpsally.sql.SqlStravaSegmentDao

import net.danlew.android.joda.JodaTimeAndroid

class LanvitixLinkApplication : Application() {
     /**
      * Assigned only in setupDatabase, and the setter is private; reading it before onCreate
      * throws because it is lateinit.
      */
     lateinit var daoSession: DaoSession
         private set
     lateinit var requestQue: RequestQueue
     lateinit var imageLoader: ImageLoader
     private lateinit var picasso: Picasso
     @JvmField
     var hasShownFirmwarePopup = false

    enum class TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Copies an asset to the root of filesDir under the same name, deleting any earlier copy so
     * each launch writes it again. On an IOException the stack trace is printed and a partly
     * written file may remain.
     */
    private fun copyFromAssets(fileName: String) {
        try {
            // delete the file if it's already been copied
            val outputFile = File(filesDir, fileName)
            if (outputFile.exists())
                outputFile.delete()

            val inputStream = assets.open(fileName)
            val outputStream = FileOutputStream(outputFile)

            val b = ByteArray(1024)
            var len: Int = inputStream.read(b)
            // read returns -1 at end of stream, so the loop stops there; each pass writes only the
            // len bytes that were read.
            while (len > 0) {
                outputStream.write(b, 0, len)
                len = inputStream.read(b)
            }
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * The same copy, but from asset path "path/fileName" into filesDir/path. mkdir creates only
     * that one level; if it already exists the call fails quietly and the copy goes on.
     */
    private fun copyFromAssets(fileName: String, path: String) {
        try {
            val dir = File(filesDir, path)
            dir.mkdir()

            // delete the file if it's already been copied
            val outputFile = File(dir, fileName)
            if (outputFile.exists())
                outputFile.delete()

            val inputStream = assets.open("$path/$fileName")
            val outputStream = FileOutputStream(outputFile)

            val b = ByteArray(1024)
            var len: Int = inputStream.read(b)
            while (len > 0) {
                outputStream.write(b, 0, len)
                len = inputStream.read(b)
            }
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()

        try {
            // Deletes ZoomTables.data once per install. The preference key is written after the
            // deletion, so later launches skip this block even if the file returns.
            val setting = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            if (!setting.contains("fixed")) {
                val file = File(filesDir, "ZoomTables.data")
                file.delete()
                setting.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Held weakly for resourceString; it is set before anything else in onCreate that might
        // need it.
        mContext = WeakReference(this.applicationContext)


        // initialise Joda-Time
        JodaTimeAndroid.init(this)

        // create database
        setupDatabase()

        // copy xml file into the file directory
        for (profile in (RoutingProfile.loadRoutingProfiles(this))) {
            // Each profile's XML goes into four region folders, so two profiles give eight copies.
            // xmlFile!! throws if a profile has no file name, which aborts onCreate.
            copyFromAssets(profile.xmlFile!!, "USA")
            copyFromAssets(profile.xmlFile!!, "Germany")
            copyFromAssets(profile.xmlFile!!, "Japan")
            copyFromAssets(profile.xmlFile!!, "UK")
        }

        // copy font, map style and ctprofiles into the file directory
        copyFromAssets("2593-UnDotum.ttf")
        copyFromAssets("osm-style.xml")

        copyFromAssets("permissive.ctprofile")
        copyFromAssets("find-road.ctprofile", "USA")
        copyFromAssets("find-road.ctprofile", "Germany")
        copyFromAssets("find-road.ctprofile", "Japan")
        copyFromAssets("find-road.ctprofile", "UK")

        // load the image loader for volley
        requestQue = Volley.newRequestQueue(this)

        // LruCache here uses its default sizeOf, so the limit of 10 counts bitmaps, not bytes; the
        // least recently used URL is evicted first.
        imageLoader = ImageLoader(this.requestQue,
                object : ImageLoader.ImageCache {
                    private val mCache = LruCache<String, Bitmap>(10)

                    override fun putBitmap(url: String, bitmap: Bitmap) {
                        mCache.put(url, bitmap)
                    }

                    // null on a cache miss
                    override fun getBitmap(url: String): Bitmap? {
                        return mCache.get(url)
                    }
                })

        // Starts a ride sync on each launch. Both callbacks are empty, so success or failure has
        // no effect here.
        requestQue.add(GetRidesListApiRequest.syncRides(this, object: GetRidesListApiRequest.SyncCompletionListener {
            override fun success() { }
            override fun fail(invalidPassword: Boolean) { }
        }))

        // create route folder
        val routeFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "LanvitixGpsAlly/route")
        // mkdirs also creates the parent LanvitixGpsAlly folder when it is missing.
        routeFolder.mkdirs()

        val settings = Settings(this)
        // create ride folder
        val rideFolder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "LanvitixGpsAlly/" + settings.username())
        // Each username gets its own ride folder, for example LanvitixGpsAlly/alice.
        rideFolder.mkdirs()

        // Picasso downloads are cached on disk in filesDir, up to 10,000,000 bytes.
        picasso = Picasso.Builder(this).downloader(OkHttpDownloader(filesDir, 10000000L)).build()

        // replace the system typefaces with Helvetica.ttf from the assets
        overrideFont(applicationContext, "SERIF", "Helvetica.ttf")
        // Each call loads Helvetica.ttf again and stores it in customFontTypeface, so that field
        // ends up holding the typeface from the last successful load.
        overrideFont(applicationContext, "DEFAULT", "Helvetica.ttf")
        overrideFont(applicationContext, "SANS_SERIF", "Helvetica.ttf")
        overrideFont(applicationContext, "MONOSPACE", "Helvetica.ttf")

        val parser = WebAdParser(this)
        parser.downloadVideoLink()
    }

    /**
     * If opening the database throws a RuntimeException, the database is deleted and opened once
     * more. This wipes stored data, and a second failure is not caught, so onCreate fails.
     */
    private fun setupDatabase() {
        try {
            val helper = DaoMaster.DevOpenHelper(this, "lanvitix-db2", null)
            val db = helper.writableDatabase
            val daoMaster = DaoMaster(db)
            daoSession = daoMaster.newSession()
        } catch (e: RuntimeException) {
            deleteDatabase("lanvitix-db2")
            val helper = DaoMaster.DevOpenHelper(this, "lanvitix-db2", null)
            val db = helper.writableDatabase
            val daoMaster = DaoMaster(db)
            daoSession = daoMaster.newSession()
        }

    }

    companion object {
        @JvmField
        var customFontTypeface: Typeface? = null
        /**
         * const, so the compiler can inline it and drop code that checks it.
         */
        const val isMonkeyTestBuild = false

        private var mContext: WeakReference<Context>? = null

        /**
         * Throws NullPointerException if onCreate has not run yet or the context has been garbage
         * collected.
         */
        @JvmStatic
        fun resourceString(id: Int): String {
            return mContext!!.get()!!.getString(id)
        }

        /**
         * All the getters below cast applicationContext to this class; any other Application class
         * causes a ClassCastException.
         */
        fun picasso(context: Context): Picasso {
            return (context.applicationContext as LanvitixLinkApplication).picasso
        }

        @JvmStatic
        fun getSqlRideDao(context: Context): SqlRideDao {
            return (context.applicationContext as LanvitixLinkApplication).daoSession.sqlRideDao
        }
        
        @JvmStatic 
        fun getStravaAthleteDao(context: Context): SqlStravaAthleteDao {
            return (context.applicationContext as LanvitixLinkApplication).daoSession.sqlStravaAthleteDao
        }

        fun getStravaSegmentDao(context: Context): SqlStravaSegmentDao {
            return (context.applicationContext as LanvitixLinkApplication).daoSession.sqlStravaSegmentDao
        }
        
        @JvmStatic 
        fun getPlaceDao(context: Context): PlaceDao {
            return (context.applicationContext as LanvitixLinkApplication).daoSession.placeDao
        }

        @JvmStatic
        fun getPlaceSearchKeyDao(context: Context): PlaceSearchKeyDao {
            return (context.applicationContext as LanvitixLinkApplication).daoSession.placeSearchKeyDao
        }

        /**
         * Overwrites the static Typeface field named by defaultFontNameToOverride, such as
         * "SERIF", through reflection. Every exception is swallowed, so an unknown field name or a
         * missing asset does nothing visible. customFontTypeface may still be set even when the
         * field lookup fails.
         */
        fun overrideFont(context: Context, defaultFontNameToOverride: String?, customFontFileNameInAssets: String?) {
            try {
                customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileNameInAssets)

                // replace the static Typeface field of that name via reflection
                val defaultFontTypefaceField = Typeface::class.java.getDeclaredField(defaultFontNameToOverride!!)
                defaultFontTypefaceField.isAccessible = true
                defaultFontTypefaceField.set(null, customFontTypeface)
            } catch (e: Exception) {
            }

        }
    }
}
