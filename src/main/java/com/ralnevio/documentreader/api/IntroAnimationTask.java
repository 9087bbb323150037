/*
 * Runnable that animates the activity's back NFC image: it fades in while sliding diagonally,
 * sized from the front image's current dimensions. It reads those dimensions when it runs, so it
 * only gives useful offsets once layout has measured the front view.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class IntroAnimationTask implements Runnable {
    public final RfidActivity activity;
    public final int durationMs;

    public IntroAnimationTask(RfidActivity rfidActivity, int durationMs) {
        this.activity = rfidActivity;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        RfidActivity rfidActivity = this.activity;
        // Offsets scale with the front view. For a 200×500 front, height is 20 and width is 100,
        // so the back view moves from (0, 100) to (100, 0).
        float height = rfidActivity.nfcAnimationFront.getHeight() / 10.0f;
        float width = rfidActivity.nfcAnimationFront.getWidth() / 5.0f;
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, width);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, height * 5.0f, 0.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        ObjectAnimator introAnimator = ObjectAnimator.ofPropertyValuesHolder(rfidActivity.nfcAnimationBack, alpha, translationX, translationY);
        introAnimator.setDuration(this.durationMs);
        // While processing, only the intro plays. Otherwise a second step follows it.
        if (rfidActivity.isProcessing) {
            introAnimator.start();
            return;
        }
        // Starts 700 ms after the intro ends and eases Y to height/4 (5 px in the example above)
        // over 800 ms.
        ObjectAnimator settleAnimator = ObjectAnimator.ofFloat(rfidActivity.nfcAnimationBack, View.TRANSLATION_Y, height / 4.0f);
        settleAnimator.setStartDelay(700L);
        settleAnimator.setDuration(800L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(introAnimator, settleAnimator);
        animatorSet.start();
    }
}
