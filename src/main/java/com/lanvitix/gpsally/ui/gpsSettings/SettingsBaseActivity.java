/*
 * Backs the GPS device settings screens, which share one SettingsParser obtained in onCreate and
 * used by every later callback. The save menu item is visible only while the parser reports
 * changes, and choosing it writes the packed changed settings through the bound Bluetooth service.
 * On resume the screen checks the bound service's connected address against the stored settings
 * device address and closes itself on a mismatch. Later connection events repeat that check
 * through a listener that is registered in onResume and removed in onPause.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;
import com.lanvitix.gpsally.tools.SettingsParser;
import com.lanvitix.gpsally.ui.BluetoothBoundActivity;

public class SettingsBaseActivity extends BluetoothBoundActivity
{

    public Menus menus;
    protected MenuItem saveMenu;
    protected SettingsParser settingsParser;
    private BluetoothConnectionStateListener connectionStateListener;

    /**
     * Maps the current bicycle mode to that bike's data-screen count: mode 1 to 4 gives bikes 2 to
     * 5. Any other value, including 0, falls to bike 1; for example, mode 3 returns
     * Bike4NumberOfDataScreens.
     */
    public int numberOfDataPages() {
        switch (settingsParser.systemConstants.ModeCurrentBicycle)
        {
            case 1:
                return settingsParser.systemConstants.Bike2NumberOfDataScreens;
            case 2:
                return settingsParser.systemConstants.Bike3NumberOfDataScreens;
            case 3:
                return settingsParser.systemConstants.Bike4NumberOfDataScreens;
            case 4:
                return settingsParser.systemConstants.Bike5NumberOfDataScreens;
            default:
                {
                    return settingsParser.systemConstants.Bike1NumberOfDataScreens;
                }
        }
    }

    /**
     * Reads the model from the bound service's current device, so the service and device info must
     * already be set. Y12MegaColor, Y12Mega, Y13Super and Y13Macro always qualify. Y10Super and
     * Y10Macro qualify only from firmware 30.36 up: 31.0 and 30.36 return true, 30.35 returns
     * false. Every other model returns false.
     */
    public boolean hasExtendedDataLayout() {
        LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo = bluetoothLeService.currentDevice.gpsDeviceInfo;
        if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega
                || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) {
            return true;
        } else if (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y10Super || deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y10Macro) {
            if (deviceInfo.majorVer > 30) {
                return true;
            } else if (deviceInfo.majorVer == 30 && deviceInfo.minorVer >= 36) {
                return true;
            }
        }
        return false;
    }

    void showMenuIfSettingsChanged()
    {
        if (settingsParser.settingsChanged())
        {
            // saveMenu stays null until onCreateOptionsMenu has run, so this can be called from
            // onResume before the menu exists.
            if (saveMenu != null)
            {
                saveMenu.setVisible(true);
            }
        }
        else
        {
            if (saveMenu != null)
            {
                saveMenu.setVisible(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showMenuIfSettingsChanged();
        // A new listener is built on every resume and removed in onPause, so only one is
        // registered while the screen is in front.
        connectionStateListener = new BluetoothConnectionStateListener() {
            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectionStatusChanged(ConnectingStatus connectingStatus, String address, long scanEndAt) {
            }

            @Override
            public void onConnected(String deviceAddress, String deviceName) {
                try {
                    // Closes the screen when a different device connects. A null address or stored
                    // setting raises the NullPointerException caught below, and the screen then
                    // stays open.
                    if (!deviceAddress.equalsIgnoreCase(settings.settingsGpsAddress())) {
                        finish();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        // Checks once the service is reachable that the device already connected is the one these
        // settings belong to.
        runOnBind(new Runnable() {
            @Override
            public void run() {

                String settingsGpsAddress = settings.settingsGpsAddress();
                String connectedAddress = bluetoothLeService.getAddress();
                if(!connectedAddress.equalsIgnoreCase(settingsGpsAddress))
                {
                    finish();
                }
            }
        });
        BluetoothConnectionStateListener.addDeviceStatusListener(this, connectionStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on onResume having created the listener first.
        connectionStateListener.removeDeviceStatusListener();
    }

    protected void saveSelected()
    {
        // With nothing changed, choosing save does nothing.
        if (settingsParser.settingsChanged())
        {
            runOnBind(new Runnable() {
                public void run() {
                    // The item is hidden only after the write call returns.
                    bluetoothLeService.writeSettings(settingsParser.packChangedSettings());
                    saveMenu.setVisible(false);
                }
            });
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.save)
        {
            saveSelected();
        }
        // Returns false for every item, including save.
        return false;
    }
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.gps_settings, menu);
        saveMenu = menu.findItem(R.id.save);
        // Sets the save item's first visibility from the current parser state.
        showMenuIfSettingsChanged();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onResume and onCreateOptionsMenu, which both read settingsParser.
        settingsParser = SettingsParser.instance();
    }
}
