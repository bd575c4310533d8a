/*
 * Shows a fixed waiting screen inflated from the please_wait_fragment layout. Passing false keeps
 * the inflater from attaching the view to the container, because the fragment manager attaches it.
 */
package com.lanvitix.gpsally.ui.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvitix.gpsally.R;

public class PleaseWaitFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.please_wait_fragment, container, false);
    }
}
