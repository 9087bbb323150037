/*
 * Writes a progress value into the activity's progress text when run; the binding is fetched at
 * run time, not at construction.
 */
package lorverix.ui;

import android.widget.TextView;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import app.databinding.LorveRixBinding;
import app.strings.NativeCore;

public final class ProgressTextUpdater implements Runnable {

    public final LorveRixActivity activity;

    public final int progress;

    public ProgressTextUpdater(LorveRixActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {

        TextView progressText = this.activity.getBinding().progressText;

        // Progress 42 shows 42 followed by the fixed suffix.
        progressText.setText(progress + NativeCore.d(1153540584));
    }
}
