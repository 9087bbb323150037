/*
 * Hilt injection hook for BaseInvoiceDetailsActivity. When the context becomes available it marks
 * the activity injected and has the generated component, cast to ActivityInjector, inject it.
 */
package app.invoice;

import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;

// Injects the activity once, as soon as its context becomes available.
public final class InvoiceDetailsInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseInvoiceDetailsActivity activity;

    public InvoiceDetailsInjector(BaseInvoiceDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        BaseInvoiceDetailsActivity baseInvoiceDetailsActivity = this.activity;
        if (!baseInvoiceDetailsActivity.injected) {
            // The flag is set before injecting, so a repeated callback skips the work; the cast
            // requires the activity to be an InvoiceDetailsActivity.
            baseInvoiceDetailsActivity.injected = true;
            ((ActivityInjector) baseInvoiceDetailsActivity.generatedComponent()).injectActivity((InvoiceDetailsActivity) baseInvoiceDetailsActivity);
        }
    }
}
