package com.zentero.mobile.connect.checkout.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows the order summary before the payment starts: the total's label that its arguments carry.
 */
public class OrderSummaryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView total = new TextView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                if (args.get(key) instanceof String) {
                    total.setText(args.getString(key));
                }
            }
        }
        return total;
    }
}
