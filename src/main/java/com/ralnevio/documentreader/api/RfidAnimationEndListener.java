/*
 * Animator listener that runs the given RfidAnimationStarter when an animation finishes, unless
 * the RFID activity is processing at that moment.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RfidAnimationEndListener extends AnimatorListenerAdapter {
    public final RfidActivity activity;
    public final RfidAnimationStarter endAction;

    public RfidAnimationEndListener(RfidActivity rfidActivity, RfidAnimationStarter rfidAnimationStarter) {
        this.activity = rfidActivity;
        this.endAction = rfidAnimationStarter;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The flag is read at end time, so processing that starts during the animation suppresses
        // the follow-up action.
        if (!this.activity.isProcessing) {
            this.endAction.run();
        }
    }
}
