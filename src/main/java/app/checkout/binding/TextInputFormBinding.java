package app.checkout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the direct debit form views as passed by the caller: account holder (first), account
 * number (second) and routing number (third). Nested bindings must already be bound.
 */
public final class TextInputFormBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextInputEditText firstEditText;

    public final TextInputLayout firstLayout;

    /**
     * Each TextInputEditText is paired with its own TextInputLayout field, except
     * thirdEditText, which has none.
     */
    public final TextInputEditText secondEditText;

    public final TextInputLayout secondLayout;

    public final HeaderBinding headerBinding;

    public final PaymentButtonBinding paymentButton;

    public final LoadingPanelBinding loadingPanel;

    /**
     * The routing number field; its TextInputLayout is not kept.
     */
    public final TextInputEditText thirdEditText;

    public TextInputFormBinding(ConstraintLayout root,
                                TextInputEditText firstEditText,
                                TextInputLayout firstLayout,
                                TextInputEditText secondEditText,
                                TextInputLayout secondLayout,
                                HeaderBinding headerBinding,
                                PaymentButtonBinding paymentButton,
                                LoadingPanelBinding loadingPanel,
                                TextInputEditText thirdEditText) {
        this.root = root;
        this.firstEditText = firstEditText;
        this.firstLayout = firstLayout;
        this.secondEditText = secondEditText;
        this.secondLayout = secondLayout;
        this.headerBinding = headerBinding;
        this.paymentButton = paymentButton;
        this.loadingPanel = loadingPanel;
        this.thirdEditText = thirdEditText;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
