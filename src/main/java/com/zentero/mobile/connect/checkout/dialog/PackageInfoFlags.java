package com.zentero.mobile.connect.checkout.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentero.mobile.connect.R;

/**
 * A checkout screen made from one layout with a header; titleView is the header's title, found
 * once the view is created.
 */
public class PackageInfoFlags extends Fragment {
    public TextView titleView;

    public PackageInfoFlags(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleView = view.findViewById(R.id.title);
    }
}
