/*
 * On click, builds a pending-payment model from the bound enrollment, serializes it to JSON with
 * Gson, and opens a PendingPaymentDialog with that JSON as its argument. The enrollment reference
 * is fixed at construction, but its getters are read only at click time.
 */
package enrollment;

import android.os.Bundle;
import android.view.View;

import com.miterel.biometricselfenrolment.data.remote.model.Enrollment;
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentModel;

import app.interop.HashCombiner;
import app.strings.NativeCore;
import app.ui.base2.PendingPaymentDialog;

import com.google.gson.Gson;

public final class PendingPaymentClickListener implements View.OnClickListener {

    public final Enrollment enrollment;
    public final HostActivity host;

    public PendingPaymentClickListener(
            final Enrollment enrollment,
            final HostActivity act
    ) {
        this.enrollment = enrollment;
        host = act;
    }

    @Override
    public void onClick(final View v) {
        final Enrollment enrollment = this.enrollment;
        // The full name is the first and last name joined by a separator string. The getters run
        // now, so changes made to the enrollment after construction are included.
        PendingPaymentModel payment = new PendingPaymentModel(
                HashCombiner.concat(enrollment.getFirstName(), NativeCore.d(14405466), enrollment.getLastName()),
                enrollment.getEmail(),
                enrollment.getVisaType(),
                enrollment.getEmbassy(),
                enrollment.getEnrollmentUuid(),
                true
        );
        PendingPaymentDialog dialog = new PendingPaymentDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the model only as a JSON string under a fixed key, so it must decode
        // the same shape that Gson writes here.
        bundle.putString(NativeCore.d(1229172758), new Gson().toJson(payment));
        dialog.setArguments(bundle);
        // Shown through the host's fragment manager under a fixed tag.
        dialog.show(host.fragmentManager, NativeCore.d(1010614853));
    }
}
