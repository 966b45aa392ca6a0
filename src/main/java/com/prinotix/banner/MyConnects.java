/*
 * Fragment that only inflates its fixed layout, returned unattached to the container, with no
 * data, listeners or state of its own.
 */
package com.prinotix.banner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;

public class MyConnects extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_connects, container, false);
    }
}
