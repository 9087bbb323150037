/*
 * Calls transition.o() when an animator ends, then detaches itself, so it acts once for each time
 * it is added.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

public final class TransitionEndListener extends AnimatorListenerAdapter {
    public final Transition transition;

    public TransitionEndListener(Transition transition) {
        this.transition = transition;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.transition.o();
        animator.removeListener(this);
    }
}
