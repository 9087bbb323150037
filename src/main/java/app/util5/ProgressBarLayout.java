/*
 * Positions a progress bar vertically in a ConstraintLayout, using top when arrangement is nonzero
 * and left otherwise.
 */
package app.util5;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressBarLayout {
    public static void setProgress(ProgressBar progressBar, double left, double top, int arrangement) {
        final ConstraintLayout.LayoutParams progressLayoutParams = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
        final double maxProgress = arrangement != 0 ? top : left;

        // A positive value becomes a vertical bias of half its size (0.6 gives 0.3), with top and
        // bottom tied to the parent (id 0). Exactly 0 pins the bar to the top and unsets the
        // bottom constraint (-1). A negative value leaves the params unchanged.
        if (maxProgress > 0) {
            final double percentFlipped = maxProgress * 50.0 / 100;
            progressLayoutParams.verticalBias = (float) percentFlipped;
            progressLayoutParams.bottomToBottom = 0;
            progressLayoutParams.topToTop = 0;
        } else if (maxProgress == 0) {
            progressLayoutParams.verticalBias = 0;
            progressLayoutParams.topToTop = 0;
            progressLayoutParams.bottomToBottom = -1;
        }

        progressBar.setLayoutParams(progressLayoutParams);
    }
}
