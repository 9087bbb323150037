package com.zentero.mobile.connect.checkout.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zentero.mobile.connect.R;

/**
 * Shows the checkout's screens one at a time in the activity's container (containerId), at most
 * maxHeight tall. skipSelection leaves out the payment method selection.
 */
public final class DialogNavigator {
    public static final int containerId = R.id.checkout_fragment_container;

    public boolean skipSelection;
    public FragmentActivity host;
    public View container;
    public int screenHeight;
    public int maxHeight;

    /** Replaces the screen shown; with addToBackStack the back key returns to it, animate fades. */
    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = this.host.getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
