/*
 * Slides the activity's front NFC view using createSlideAnimator with a quarter of its width.
 * While processing, it plays a single slide from 0. Otherwise, a start offset derived from the
 * view height, scan mode and SDK locale feeds the slide, followed by a return to 0, and an
 * RfidAnimationEndListener wraps the listener at the end.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import strings.StringLookup;

/**
 * Slides the front NFC animation view; when not processing, a bounce follows and the listener is notified.
 */
public final class SlideAnimationRunnable implements Runnable {
    public final RfidActivity activity;
    public final int duration;
    public final RfidAnimationStarter listener;

    /**
     * Instantiate.
     *
     * @param activity RfidActivity instance
     * @param duration Animation duration (milliseconds)
     * @param listener Listener passed to the end listener of the animation
     */
    public SlideAnimationRunnable(RfidActivity activity, int duration, RfidAnimationStarter listener) {
        this.activity = activity;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Slide animation
        float frontWidth = activity.nfcAnimationFront.getWidth() / 4F;
        // Set only on the non-processing path, for mode 2 when the SDK locale equals the looked-up
        // string.
        boolean localeMatches = false;

        if (activity.isProcessing) {
            ObjectAnimator animator = activity.createSlideAnimator(0F, frontWidth);
            animator.setDuration(duration);
            animator.start();
        } else {
            // Reads the current session's state, so a session must exist at this point.
            int scanSourceId = ReaderSession.getInstance().state.mode;
            // Example: a height of 600 gives 100. Mode 2 with the matching locale doubles it to
            // 200. Mode 2 otherwise keeps 100. Any other mode scales it to 70.
            float rightImg = activity.nfcAnimationFront.getHeight() / 6f;

            String locale = RfidActivity.getSdkLocale();
            if (locale != null && scanSourceId == 2 && locale.equals(StringLookup.get(1735245205))) {
                localeMatches = true;
            }

            if (localeMatches) {
                rightImg = rightImg * 2F;
            } else if (scanSourceId != 2) {
                rightImg = rightImg * 0.7F;
            }

            ObjectAnimator animator = activity.createSlideAnimator(rightImg, frontWidth);
            animator.setDuration(duration);

            // After the delay, this moves back from the offset to 0 over 800 ms.
            ObjectAnimator animatorBounce = ObjectAnimator.ofFloat(activity.nfcAnimationFront, View.TRANSLATION_Y, rightImg, 0F);
            animatorBounce.setStartDelay(700);
            animatorBounce.setDuration(800);

            AnimatorSet set = new AnimatorSet();
            set.playSequentially(animator, animatorBounce);
            // The end listener is attached only here, so the processing path never notifies the
            // listener.
            set.addListener(new RfidAnimationEndListener(activity, listener));
            set.start();
        }
    }
}
