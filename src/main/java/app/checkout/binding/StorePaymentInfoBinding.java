/*
 * Binds a store-payment-info row. bind requires a checkbox and a text label under the given
 * LinearLayout, throws with the resource name of the first one missing, and keeps only the
 * checkbox.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutTextView;

import androidx.viewbinding.ViewBinding;
import strings.ActionHolder;
import androidx.viewbinding.ViewBindings;

public final class StorePaymentInfoBinding implements ViewBinding {
    public final LinearLayout root;

    public final AppCompatCheckBox storePaymentInfoCheckbox;

    public StorePaymentInfoBinding(LinearLayout root,
                                   AppCompatCheckBox storePaymentInfoCheckbox) {
        this.root = root;
        this.storePaymentInfoCheckbox = storePaymentInfoCheckbox;
    }

    public static StorePaymentInfoBinding bind(View view) {
        int missingId = R.id.store_payment_info_checkbox;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, missingId);
        if (checkBox != null) {
            // The label lookup runs only once the checkbox has been found; its result confirms the
            // layout and is then dropped.
            missingId = R.id.store_payment_info_text;
            CheckoutTextView label = (CheckoutTextView) ViewBindings.findChildViewById(view, missingId);
            if (label != null) {
                // The root is cast to LinearLayout only after both children are found, so a wrong
                // root type shows up as ClassCastException.
                return new StorePaymentInfoBinding((LinearLayout) view, checkBox);
            }
        }
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(ActionHolder.decode(1367093634).concat(missingName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
