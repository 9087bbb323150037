/*
 * Plays an entry animation on the activity's back NFC view and, when the activity is not
 * processing, chains a second move after it. All offsets come from the front view's size at the
 * moment the runnable runs, so both views share one scale.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Fades in and slides the back NFC animation view; when not processing, a bounce follows.
 */
public final class AnimateViewsRunnable implements Runnable {
    public final RfidActivity activity;
    public final int duration;

    /**
     * Instantiate.
     *
     * @param activity RfidActivity instance
     * @param duration Animation duration (milliseconds)
     */
    public AnimateViewsRunnable(RfidActivity activity, int duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Example: a front view 400 px high and 300 px wide gives rightImg 40, a start Y of 200
        // and an end X of 100. A view that is not laid out yet has size 0, so every offset is 0.
        float rightImg = activity.nfcAnimationFront.getHeight() / 10F;
        float textWidth = activity.nfcAnimationFront.getWidth() / 3F;

        PropertyValuesHolder animationBack = PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F);
        PropertyValuesHolder textXTranslation = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0F, textWidth);
        PropertyValuesHolder backWall = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, rightImg * 5F, 0F);

        ObjectAnimator animatorBack = ObjectAnimator.ofPropertyValuesHolder(activity.nfcAnimationBack, animationBack, textXTranslation, backWall);
        animatorBack.setDuration(duration);

        // While processing, only the fade and slide play, with no bounce afterwards.
        if (activity.isProcessing) {
            animatorBack.start();
        } else {
            // With a single value this animator ends at a quarter of rightImg, which is 10 px in
            // the example above.
            ObjectAnimator animatorBounce = ObjectAnimator.ofFloat(activity.nfcAnimationBack, View.TRANSLATION_Y, rightImg / 4F);
            animatorBounce.setStartDelay(700);
            animatorBounce.setDuration(800);

            AnimatorSet set = new AnimatorSet();
            set.playSequentially(animatorBack, animatorBounce);
            set.start();
        }
    }
}
