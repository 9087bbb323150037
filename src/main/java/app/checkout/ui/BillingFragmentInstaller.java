package app.checkout.ui;

import androidx.fragment.app.F_2;
import androidx.fragment.app.n_2;

import com.zentero.mobile.connect.checkout.dialog.w;

import java.util.function.Consumer;

/**
 * obj must be an n_2 fragment. This fragment is the one given to that fragment's child manager.
 */
public final class BillingFragmentInstaller implements Consumer {
    public final CardPaymentDetailsFragment fragment;

    public BillingFragmentInstaller(CardPaymentDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        F_2 childFragmentManager = ((n_2) obj).getChildFragmentManager();
        // ResultHandler kind 0 uses the same class name as the back-stack name when it opens that
        // fragment.
        String name = w.class.getName();
        CardPaymentDetailsFragment fragment = this.fragment;
        childFragmentManager.b0(name, fragment, new BillingResultListener(fragment, 0));
    }
}
