/*
 * Registers a fragment-result listener on the child fragment manager of the fragment it is given.
 * The listener is keyed by the BillingAddressFragment class name, so a result posted under that
 * key reaches a BillingResultListener built for the card-details fragment.
 * CardPaymentDetailsFragment.showBillingAddress hands its parent fragment to this consumer.
 */
package app.checkout.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.zentero.mobile.connect.checkout.dialog.BillingAddressFragment;

import java.util.function.Consumer;

/**
 * obj must be an Fragment fragment. This fragment is the one given to that fragment's child manager.
 */
public final class BillingFragmentInstaller implements Consumer {
    public final CardPaymentDetailsFragment fragment;

    public BillingFragmentInstaller(CardPaymentDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        FragmentManager childFragmentManager = ((Fragment) obj).getChildFragmentManager();
        String name = BillingAddressFragment.class.getName();
        CardPaymentDetailsFragment fragment = this.fragment;
        // Passing the card-details fragment as lifecycle owner ties the registration to that
        // fragment's lifecycle, so the listener is dropped when the fragment is destroyed.
        childFragmentManager.setFragmentResultListener(name, fragment, new BillingResultListener(fragment, 0));
    }
}
