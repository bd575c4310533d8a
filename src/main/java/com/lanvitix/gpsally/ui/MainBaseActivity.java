/*
 * Keeps the navigation screens' state across pauses by serializing it to a private file: elevation
 * bounds, state, route options and the chosen route, destination and selected files. onPause and
 * the route and state setters write the file. onResume reads it back in the same order, then
 * requests firmware version information and may open an update popup. getCurrentRoute falls back
 * to the connected device's last route while it is navigating, and getNavigationState falls back
 * to searching when there is no route.
 */
package com.lanvitix.gpsally.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.UserPlace;
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers;
import com.lanvitix.gpsally.services.BleFitFile;
import com.lanvitix.gpsally.services.BluetoothLeService;
import com.lanvitix.gpsally.tools.RoutePathList;
import com.lanvitix.gpsally.ui.dialogMessages.UpdateFirmwarePopup;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.annotation.Nullable;

public abstract class MainBaseActivity extends BluetoothBoundActivity {
    public final static int STATE_SEARCHING = 1;
    public final static int STATE_ROUTE_OPTIONS = 2;
    public final static int STATE_NAVIGATING = 3;
    /**
     * Name of the file in app-private storage that holds the saved state.
     */
    String workingCopyFileName = "nav.state";
    public int minElevation;
    public int maxElevation;
    private int navigationState = STATE_SEARCHING;
    private RoutePathList currentRoute;
    public ArrayList<RoutePathList> routeOptions;
    public ArrayList<BleFitFile> selectedFiles = new ArrayList<>();
    private UserPlace destination;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    public void saveNavigationData() {

        // The chosen route is saved as its index in routeOptions; it stays -1 when it is absent or
        // when routeOptions is null and the NullPointerException is caught.
        int indexOfRoute = -1;

        try {
            indexOfRoute = routeOptions.indexOf(getCurrentRoute());

        } catch (final NullPointerException ex) {

        }

        // The write order must match the reads in onResume: max elevation, min elevation, state,
        // index, destination, route options, selected files. ObjectOutputStream requires the
        // stored objects to be Serializable.
        try (final FileOutputStream fos = openFileOutput(workingCopyFileName,
                    Context.MODE_PRIVATE);
             final ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeInt(maxElevation);
            oos.writeInt(minElevation);
            // getNavigationState is used instead of the field, so a state with no route is saved
            // as searching.
            oos.writeInt(getNavigationState());
            oos.writeInt(indexOfRoute);
            oos.writeObject(getDestination());
            oos.writeObject(routeOptions);

            oos.writeObject(selectedFiles);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveNavigationData();
    }

    @Override
    public void onResume() {
        super.onResume();

        int indexOfRoute = -1;

        // Fields are assigned as they are read, so a failure partway, such as a missing file, a
        // changed format or a class mismatch, keeps earlier values and skips the rest.
        try (final FileInputStream fis = openFileInput(workingCopyFileName);
             final ObjectInputStream ois = new ObjectInputStream(fis)) {
            maxElevation = ois.readInt();
            minElevation = ois.readInt();
            navigationState = ois.readInt();
            indexOfRoute = ois.readInt();
            setDestination((UserPlace) ois.readObject());
            routeOptions = (ArrayList<RoutePathList>) ois.readObject();
            selectedFiles = (ArrayList<BleFitFile>) ois.readObject();

            ois.close();
            fis.close();
            // The index is applied only when it is in range; for example, a saved -1 leaves
            // currentRoute as it was.
            if (routeOptions != null)
                if (indexOfRoute < routeOptions.size() && indexOfRoute >= 0)
                    currentRoute = routeOptions.get(indexOfRoute);
        } catch (final Exception e) {
            e.printStackTrace();

            // no saved state yet, start fresh
        }
        GetFirmwareVersionNumbers.getFirmwareVersion(this);
        // checking version update
        final boolean newfirmwareIsAvailable = settings.isNewFirmwareAvailable();
        // The application-wide flag, together with the availability and importance settings,
        // decides whether the firmware popup opens.
        final boolean shownPopup = ((LanvitixLinkApplication) getApplication()).hasShownFirmwarePopup;
        final boolean importantUpdate = settings.isNewFirmwareImportant();
        if (newfirmwareIsAvailable && !shownPopup && importantUpdate) {
            // tell user
            final Intent intent = new Intent(this, UpdateFirmwarePopup.class);
            startActivity(intent);
        }

    }

    public int getNavigationState() {
        // Side effect: with no route, the stored state itself is reset to searching, not only the
        // returned value.
        if (getCurrentRoute() == null)
            navigationState = STATE_SEARCHING; // we don't know what state we
        // should be in
        return navigationState;
    }

    /**
     * Each change is written to the file at once; setDestination does not save.
     */
    public void setNavigationState(int navigationState) {
        this.navigationState = navigationState;
        saveNavigationData();
    }

    public RoutePathList getCurrentRoute() {
        // Only while no route is set, the device's last route file is taken if the device reports
        // navigating, and is then kept as currentRoute.
        if (currentRoute == null)
            if (bluetoothLeService != null)
                if (bluetoothLeService.currentDevice != null)
                    if (bluetoothLeService.currentDevice.lastRouteFile != null)
                        if (bluetoothLeService.currentDevice.isNavigating())
                            currentRoute = bluetoothLeService.currentDevice.lastRouteFile;
        return currentRoute;
    }

    public void setCurrentRoute(RoutePathList currentRoute) {
        this.currentRoute = currentRoute;
        saveNavigationData();
    }

    @Nullable
    public UserPlace getDestination() {
        return destination;
    }

    public void setDestination(UserPlace destination) {
        this.destination = destination;
    }

    /**
     * Starts and binds the Bluetooth service as BluetoothBoundActivity.onResume does, for a screen
     * that finds it unbound. bluetoothLeService is set once the binding connects.
     */
    public void startLanvitixService() {
        isBoundToUartService = true;
        Intent i = new Intent(this, BluetoothLeService.class);
        i.setAction("com.lanvitix.gpsally.STARTFOREGROUND_ACTION");
        startService(i);
        bindService(i, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Subclasses refresh their screens from the state held here.
     */
    public abstract void updateUI();
}
