/*
 * A plain Fragment subclass whose public no-argument constructor lets the framework recreate it.
 */
package com.lanvitix.gpsally.ui.widgets;

import androidx.fragment.app.Fragment;

public class NestedFragment extends Fragment {

    public NestedFragment() {
    }
}
