/*
 * Runs one of four UI actions chosen by kind, each on a target of a different type: opening a
 * picker from an attachments fragment, clearing a contact form's attachment label and icon,
 * fetching a Wire writer's forward writer, or sending an invoice details screen home. Every branch
 * except kind 2 returns Unit.
 */
package app.fenvoza.attachments;

import app.state.ContactUsState;
import app.ui2.ActivityDialogs;

import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse;
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity;
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity;
import com.squareup.wire.ReverseProtoWriter;

import kotlin.Unit;

public final class ContactUsAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * Cast in invoke to the type that kind expects, so a target of the wrong type fails with
     * ClassCastException.
     */
    public final Object target;

    public ContactUsAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((AttachmentsFragment) this.target).launchPicker(4);
                return unit;
            case 1:
                ContactUsFormActivity contactUsFormActivity = (ContactUsFormActivity) this.target;
                // Reset first, so the switch below reads Empty and sets the Empty icon.
                contactUsFormActivity.getViewModel().attachmentState = ContactUsState.Empty;
                contactUsFormActivity.getBinding().attachmentLabel.setText(contactUsFormActivity.getString(2131951808));
                ContactUsState state = contactUsFormActivity.getViewModel().attachmentState;
                // Handles both values used here; any other state throws
                // NoWhenBranchMatchedException.
                switch (state) {
                    case Empty:
                        contactUsFormActivity.getBinding().attachmentIcon.setImageDrawable(contactUsFormActivity.getDrawable(2131231260));
                        break;
                    case Filled:
                        contactUsFormActivity.getBinding().attachmentIcon.setImageDrawable(contactUsFormActivity.getDrawable(2131231322));
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return unit;
            case 2:
                // The only case that returns the callee's result instead of unit: Wire's forward
                // writer of the target, which the library keeps private (its lazy forwardWriter).
                try {
                    java.lang.reflect.Method forwardWriter = ReverseProtoWriter.class.getDeclaredMethod("getForwardWriter");
                    forwardWriter.setAccessible(true);
                    return forwardWriter.invoke((ReverseProtoWriter) this.target);
                } catch (ReflectiveOperationException e) {
                    // Any reflection failure, such as the method not being found, is rethrown
                    // unchecked with the original exception as its cause.
                    throw new IllegalStateException(e);
                }
            // Every kind other than 0, 1 and 2 lands here, not only 3.
            default:
                InvoiceDetailsActivity invoiceDetailsActivity = (InvoiceDetailsActivity) this.target;
                EnrollmentSummaryResponse enrollmentSummaryResponse = InvoiceDetailsActivity.summaryResponse;
                ActivityDialogs.navigateHome(invoiceDetailsActivity, null, null, null, 62);
                return unit;
        }
    }
}
