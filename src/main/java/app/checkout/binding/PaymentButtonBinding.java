/*
 * Binds a FrameLayout that holds a single CheckoutButton found by id. bind throws a
 * NullPointerException naming that id when the button is missing.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutButton;

import androidx.viewbinding.ViewBinding;
import strings.ActionHolder;
import androidx.viewbinding.ViewBindings;

public final class PaymentButtonBinding implements ViewBinding {
    public final FrameLayout root;

    public final CheckoutButton paymentButton;

    public PaymentButtonBinding(FrameLayout root,
                                CheckoutButton paymentButton) {
        this.root = root;
        this.paymentButton = paymentButton;
    }

    public static PaymentButtonBinding bind(View view) {
        // As in LoadingPanelBinding, the root is cast before the lookup, so a wrong root type
        // fails first with ClassCastException.
        FrameLayout root = (FrameLayout) view;
        int missingId = R.id.payment_button;
        CheckoutButton paymentButton = (CheckoutButton) ViewBindings.findChildViewById(view, missingId);
        if (paymentButton != null) {
            return new PaymentButtonBinding(root, paymentButton);
        }
        // There is only one lookup, so the failure message always names the payment_button
        // resource.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(ActionHolder.decode(1316867677).concat(missingName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
