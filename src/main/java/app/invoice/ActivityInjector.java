/*
 * Callback the generated component uses to inject dependencies into InvoiceDetailsActivity.
 */
package app.invoice;

import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;

public interface ActivityInjector {
    void injectActivity(InvoiceDetailsActivity activity);
}
