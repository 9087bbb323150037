package xa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the tilt hint's animation again each time it ends, so it loops until it is cancelled
 * (a cancelled set does not restart).
 */
public final class RepeatListener extends AnimatorListenerAdapter {
    public final FlipAnimationHolder holder;
    private boolean cancelled;

    public RepeatListener(FlipAnimationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && animation == holder.animatorSet) {
            animation.start();
        }
    }
}
