/*
 * Consumer whose action is chosen by kind. Kind 0 takes a fragment and adds
 * BillingAddressFragment, with the payload bundle as arguments, to its child manager in
 * ui_component_container, on the back stack under the class name so Back pops it. Kind 1 stores
 * the given GatewayConfig into the payload bundle under a NativeCore key. Any other kind treats
 * the payload as a token list row, shows the given bitmap as its logo and hides its progress view.
 */
package app.checkout.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.checkout.binding.TokenRowBinding;
import app.payment3.GatewayConfig;
import app.strings.NativeCore;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressFragment;

import java.util.function.Consumer;

public final class ResultHandler implements Consumer {
    public final int kind;
    public final Object payload;

    public ResultHandler(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Object value = this.payload;
        switch (kind) {
            case 0:
                Bundle bundle = (Bundle) value;
                FragmentManager childFragmentManager = ((Fragment) obj).getChildFragmentManager();
                // Reordering is allowed so the manager can optimise this transaction together with
                // others; commit schedules the transaction rather than running it at once.
                childFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .add(R.id.ui_component_container, BillingAddressFragment.class, bundle)
                        .addToBackStack(BillingAddressFragment.class.getName())
                        .commit();
                return;
            case 1:
                int i = PaymentCheckoutActivity.paymentRequestCode;
                ((Bundle) value).putParcelable(NativeCore.d(1837175909), (GatewayConfig) obj);
                return;
            default:
                com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter.RowHolder holder = (com.zentero.mobile.connect.checkout.dialog.BasePaymentListAdapter.RowHolder) value;
                ((TokenRowBinding) holder.binding).logoImage.setImageBitmap((Bitmap) obj);
                ((TokenRowBinding) holder.binding).progressView.setVisibility(View.GONE);
                return;
        }
    }
}
