/*
 * Progress callback for a motion animation that drives the controller's TransitionSet. Below full
 * progress it reads the set's x value, clears the first child's s, makes two H calls, stores x
 * into the controller, runs the optional action, clears u and calls y on the saved s value. At
 * full progress it calls y on the set itself.
 */
package app.compat;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import motion.MotionAnimation;

public final class TransitionUpdateListener implements MotionAnimation.ProgressListener {
    public final Transition.e_2 controller;

    public TransitionUpdateListener(Transition.e_2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onProgress(float fraction) {
        Transition.e_2 controller = this.controller;
        TransitionSet transitionSet = controller.g;
        FileExistenceChecker notification = Transition.g_2.L1;
        if (fraction < 1.0f) {
            long duration = transitionSet.x;
            Transition firstChild = transitionSet.R(0);
            // s is saved and cleared before the H calls, and it is used afterwards only when it
            // was non-null.
            Transition cloneParent = firstChild.s;
            firstChild.s = null;
            transitionSet.H(-1L, controller.a);
            transitionSet.H(duration, -1L);
            controller.a = duration;
            androidx.fragment.app.j_2 resetAction = controller.f;
            if (resetAction != null) {
                resetAction.run();
            }
            transitionSet.u.clear();
            if (cloneParent != null) {
                cloneParent.y(cloneParent, notification, true);
            }
        } else {
            transitionSet.y(transitionSet, notification, false);
        }
    }
}
