/*
 * Holds three custom InputLayout views for card holder, number and expiry date inside a
 * ConstraintLayout root. All three are typed as plain InputLayout, whereas CardDetailsBinding
 * types number and expiry as CardNumberInputLayout and DateInputLayout. The constructor only
 * stores the references.
 */
package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentero.mobile.connect.checkout.dialog.InputLayout;

import androidx.viewbinding.ViewBinding;

public final class InputLayoutsBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final InputLayout cardHolderLayout;

    public final InputLayout cardNumberLayout;

    public final InputLayout cardExpiryDateLayout;

    public InputLayoutsBinding(ConstraintLayout root,
                               InputLayout cardHolderLayout,
                               InputLayout cardNumberLayout,
                               InputLayout cardExpiryDateLayout) {
        this.root = root;
        this.cardHolderLayout = cardHolderLayout;
        this.cardNumberLayout = cardNumberLayout;
        this.cardExpiryDateLayout = cardExpiryDateLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
