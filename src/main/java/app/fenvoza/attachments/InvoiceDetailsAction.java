/*
 * Runs one of two actions chosen by kind: kind 0 opens a picker from an attachments fragment, and
 * every other kind logs an event on the invoice details screen and then starts its card payment.
 * Both branches return Unit.
 */
package app.fenvoza.attachments;

import app.strings.NativeCore;

import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse;
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;

import kotlin.Unit;

public final class InvoiceDetailsAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public InvoiceDetailsAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((AttachmentsFragment) this.target).launchPicker(6);
                return unit;
            default:
                InvoiceDetailsActivity invoiceDetailsActivity = (InvoiceDetailsActivity) this.target;
                EnrollmentSummaryResponse enrollmentSummaryResponse = InvoiceDetailsActivity.summaryResponse;
                // Logged before initCardPayment runs, so the event is recorded even if payment
                // setup throws.
                invoiceDetailsActivity.getEventTracker().logEvent(NativeCore.decode(1992846531), null);
                invoiceDetailsActivity.initCardPayment();
                return unit;
        }
    }
}
