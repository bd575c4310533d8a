/*
 * Adds a storage permission row to the notification permission screen. onCreate shows the storage
 * area and checkbox only when write access to external storage is not granted.
 * requestNextPermission asks for storage first, then defers to the parent, and setCheckBoxes
 * reflects the current grant in the checkbox.
 */
package com.lanvitix.gpsally.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.lanvitix.gpsally.R;

public class ExtraPermissionsActivity extends NotificationPermissionActivity {

    protected CheckBox storageCheckbox;
    protected View storageArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If the layout lacks these views, the NullPointerException is swallowed and the row stays
        // unset.
        if (!hasAllPermissions())
            try {
                storageArea = findViewById(R.id.storage);
                storageCheckbox = (CheckBox)findViewById(R.id.storage_chk);
                setupArea(storageCheckbox);
                storageArea.setVisibility(View.VISIBLE);

            } catch (final NullPointerException ex2) {
            }


    }
    private boolean hasAllPermissions() {

        final boolean storage = checkPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);


        final boolean result = storage;

        return result;
    }

    @Override
    protected boolean requestNextPermission() {
        // Returns false after launching the storage request; when storage is not askable, the
        // parent decides the next step.
        if (checkPermissionAskable(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return false;
        }
        return super.requestNextPermission();
    }

    @Override
    protected void setCheckBoxes() {
        super.setCheckBoxes();

        // storageCheckbox is null when storage was already granted at creation; the resulting
        // NullPointerException is caught.
        try {

            storageCheckbox.setChecked(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);


        } catch (final NullPointerException ex2) {
        }




    }
}
