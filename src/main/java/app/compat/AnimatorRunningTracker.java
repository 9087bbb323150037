/*
 * Keeps the transition's animator collection n in step with running animators. An animator is
 * added to n when it starts, and on its end it is removed both from n and from the supplied
 * runningAnimators collection.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.transition.Transition;

import app.iter.ConfigThreatReporter;

public final class AnimatorRunningTracker extends AnimatorListenerAdapter {
    public final Transition transition;

    public AnimatorRunningTracker(Transition transition, ConfigThreatReporter runningAnimators) {
        this.transition = transition;
        this.runningAnimators = runningAnimators;
    }

    public final ConfigThreatReporter runningAnimators;

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.runningAnimators.remove(animator);
        this.transition.n.remove(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.transition.n.add(animator);
    }
}
