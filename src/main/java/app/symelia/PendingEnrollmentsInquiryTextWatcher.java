/*
 * TextWatcher that copies the edited text into the view model's hajjNumber on every change. A null
 * CharSequence is replaced by a decoded constant string, so hajjNumber is never set to null here;
 * the before and after callbacks do nothing.
 */
package app.symelia;

import android.text.Editable;
import android.text.TextWatcher;

import com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryActivity;

import app.strings.H_2;

public final class PendingEnrollmentsInquiryTextWatcher implements TextWatcher {

    public final PendingEnrollmentsInquiryActivity activity;

    public PendingEnrollmentsInquiryTextWatcher(PendingEnrollmentsInquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The view model is looked up on each change rather than held, so the value is written to
        // the activity's current view model.
        PendingEnrollmentsInquiryState state = activity.getViewModel();
        String value = (s == null) ? null : s.toString();
        if (value == null) value = H_2.d(65879025);
        state.hajjNumber = value;
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
