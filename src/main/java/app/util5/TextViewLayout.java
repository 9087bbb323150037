/*
 * Positions a text view vertically in a ConstraintLayout from a certainty value; -1 leaves it
 * untouched.
 */
package app.util5;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextViewLayout {
    public static void setProgressText(TextView wavingHand, double certainty, int type) {
        if (certainty == -1) {
            return;
        }
        final ConstraintLayout.LayoutParams wavingHandLayoutParams = (ConstraintLayout.LayoutParams) wavingHand.getLayoutParams();

        // Positive certainty places the view between parent top and bottom with bias certainty/2
        // (0.8 gives 0.4) and unsets any top-to-bottom link. Otherwise bias is 0, and types 1 or 2
        // anchor the view to the parent bottom while all other types anchor it to the parent top.
        if (certainty > 0) {
            final double percentFlipped = certainty * 50.0 / 100;
            wavingHandLayoutParams.verticalBias = (float) percentFlipped;
            wavingHandLayoutParams.bottomToBottom = 0;
            wavingHandLayoutParams.topToTop = 0;
            wavingHandLayoutParams.topToBottom = -1;
        } else {
            wavingHandLayoutParams.verticalBias = 0;
            if (type == 1 || type == 2) {
                wavingHandLayoutParams.topToTop = -1;
                wavingHandLayoutParams.bottomToBottom = 0;
            } else {
                wavingHandLayoutParams.topToTop = 0;
                wavingHandLayoutParams.bottomToBottom = -1;
            }
        }

        wavingHand.setLayoutParams(wavingHandLayoutParams);

    }
}
