package app.util5;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressBarLayout {
    /**
     * arrangement 0 uses left, anything else uses top. A positive value is halved, so 80 becomes
     * 40.0. A negative value changes no fields, but the params are still reapplied.
     */
    public static void setProgress(ProgressBar progressBar, double left, double top, int arrangement) {
        final ConstraintLayout.LayoutParams progressLayoutParams = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
        final double maxProgress = arrangement != 0 ? top : left;

        if (maxProgress > 0) {
            final double percentFlipped = maxProgress * 50.0 / 100;
            progressLayoutParams.F = (float) percentFlipped;
            progressLayoutParams.l = 0;
            progressLayoutParams.i = 0;
        } else if (maxProgress == 0) {
            progressLayoutParams.F = 0;
            progressLayoutParams.i = 0;
            progressLayoutParams.l = -1;
        }

        progressBar.setLayoutParams(progressLayoutParams);
    }
}
