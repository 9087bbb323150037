/*
 * Receives a currency string, reads the amount from the error fragment's payment config, and
 * writes the formatted text into the holder's binding after making the brands holder visible.
 */
package checkout.dialog.ui;

import android.view.View;

import app.checkout.binding.ResultsBinding;

import com.zentero.mobile.connect.checkout.dialog.PaymentTextFormatter;

import ui.checkout.BindingFragment;

import java.util.function.Consumer;

import app.ui.error.ErrorFragment;

/**
 * Shows the formatted total amount for the given currency.
 */
public final class AmountTextConsumer implements Consumer {

    public final PaymentMethodSelectionFragment holder;
    public final ErrorFragment amounts;

    public AmountTextConsumer(PaymentMethodSelectionFragment holder, ErrorFragment amounts) {
        this.holder = holder;
        this.amounts = amounts;
    }

    @Override
    public final void accept(Object value) {
        String currency = (String) value;
        // Read when accept runs, not at construction, so the current payment config amount is
        // used.
        double amount = this.amounts.getPaymentConfig().amount;
        // The holder's binding must already exist, so this runs only after its view is created.
        BindingFragment<ResultsBinding> fragment = this.holder;
        ((ResultsBinding) fragment.getBinding()).brandsHolder.setVisibility(View.VISIBLE);
        ((ResultsBinding) fragment.getBinding()).titleConfigurationView.setText(PaymentTextFormatter.formatAmount(amount, currency));
    }
}
