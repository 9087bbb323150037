/*
 * Shared checkout screen helpers for binding-backed fragments, which fill the header, pay button,
 * brand logo panel and form fields from a CheckoutStep. Subclasses call them from render, once
 * their binding exists. The pay button's label comes from AmountTitleFunction and its click goes
 * to ConfirmClickListener, which submits the step. Field errors and hiding act on the surrounding
 * TextInputLayout when the field sits inside one.
 */
package ui.checkout;

import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoStore;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutButton;

import java.util.Optional;

import app.checkout.binding.HeaderBinding;
import app.checkout.binding.LoadingPanelBinding;
import app.checkout.ui2.CheckoutStep;
import app.click.ActivityClickListener;
import androidx.viewbinding.ViewBinding;

public abstract class CheckoutFragment<T extends ViewBinding> extends BindingFragment<T> {
    /**
     * Helper text shows under the layout only while its edit text has focus; a layout with no edit
     * text is left unchanged.
     */
    public static void attachHelperText(TextInputLayout textInputLayout, String helperText) {
        View editText = textInputLayout.getEditText();
        if (editText == null) {
            return;
        }
        editText.setOnFocusChangeListener(new HelperTextFocusListener(textInputLayout, helperText));
    }

    // Shows the error on the enclosing TextInputLayout when there is one, else on the field itself
    public void showError(EditText target, String errorText) {
        TextInputLayout tl;
        // The field's grandparent is taken and used only if it is a TextInputLayout; a field with
        // no parent falls through to target.setError.
        ViewParent parent = (ViewParent) Optional.ofNullable(target.getParent())
                .map(new ParentFunction())
                .orElse(null);
        if (parent instanceof TextInputLayout) {
            tl = (TextInputLayout) parent;
        } else {
            tl = null;
        }
        if (tl != null) {
            tl.setError(errorText);
        } else {
            target.setError(errorText);
        }
    }

    public final void setupPayButton(CheckoutStep checkoutStep, CheckoutButton checkoutButton) {
        String text;
        // A final status always shows the register label, whatever showSummary says.
        if (checkoutStep.isFinalStatus()) {
            text = getString(R.string.checkout_layout_text_register);
        } else {
            if (checkoutStep.getUiConfig().showSummary) {
                // With the summary on, the payment label is passed to AmountTitleFunction as a
                // currency code; a null label falls back to the plain pay text.
                text = (String) Optional.ofNullable(checkoutStep.getPaymentConfig().label)
                        .map(new AmountTitleFunction(this, checkoutStep))
                        .orElse(getString(R.string.checkout_layout_text_pay));
            } else {
                text = getString(R.string.checkout_layout_text_pay);
            }
        }
        checkoutButton.setText(text);
        // A click hides the keyboard, clears focus and submits the step.
        checkoutButton.setOnClickListener(new ConfirmClickListener(this, checkoutStep));
    }

    public final void setupPaymentDetails(CheckoutStep checkoutStep, HeaderBinding headerBinding) {
        View backButton = headerBinding.backButton;
        // A ready step hides the back button; otherwise the button is shown and given a click
        // listener.
        if (checkoutStep.isReady()) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new FingerPanel(this, 0));
        }
        headerBinding.headerTitle.setText(R.string.checkout_payment_details);
        headerBinding.closeButton.setOnClickListener(new ActivityClickListener(checkoutStep, 1));
    }

    public final void loadBrandImage(LoadingPanelBinding loadingPanelBinding, String brandId) {
        // Only when the store has a logo for brandId does DispatchConsumer kind 0 reveal the
        // panel, hide its spinner and set the bitmap; otherwise the panel is left as it is.
        Optional.ofNullable(BrandLogoStore.getInstance(requireContext()).getLogo(brandId))
                .ifPresent(new DispatchConsumer(loadingPanelBinding, 0));
    }

    // Hides the enclosing TextInputLayout when there is one, else the field itself
    public void hideField(EditText target, int errorText) {
        // Same grandparent lookup as showError, so the whole layout is hidden rather than only the
        // edit text.
        ViewParent parent = (ViewParent) Optional.ofNullable(target.getParent())
                .map(new ParentFunction())
                .orElse(null);
        TextInputLayout tl = null;
        if (parent instanceof TextInputLayout) {
            tl = (TextInputLayout) parent;
        }
        if (tl != null) {
            tl.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.GONE);
        }
    }
}
