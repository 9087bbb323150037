/*
 * Starts the NFC animation loop on an RfidActivity. It posts one runnable to each of the back and
 * front animation views, then adds a listener that restarts animatorSet and stopAnimator whenever
 * animatorSet ends without being canceled.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import tasks.ManifestClearTask;

public final class RfidAnimationStarter implements Runnable {
    public final RfidActivity activity;

    public RfidAnimationStarter(RfidActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RfidActivity rfidActivity = this.activity;
        // post queues each runnable on its view's message queue, so both run after the current
        // work finishes.
        rfidActivity.nfcAnimationBack.post(new androidx.activity.i_2(this, 2));
        rfidActivity.nfcAnimationFront.post(new ManifestClearTask(this, 2));
        // Each run adds one more listener. Every end of animatorSet, except one caused by
        // cancel(), starts animatorSet and stopAnimator again.
        rfidActivity.animatorSet.addListener(new AnimatorListenerAdapter() {
            // The flag is reset on every start, so a cancel suppresses the restart for that cycle
            // only.
            private boolean canceled;

            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                canceled = false;
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                canceled = true;
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (canceled) {
                    return;
                }
                RfidActivity rfidActivity2 = RfidAnimationStarter.this.activity;
                rfidActivity2.animatorSet.start();
                rfidActivity2.stopAnimator.start();
            }
        });
    }
}
