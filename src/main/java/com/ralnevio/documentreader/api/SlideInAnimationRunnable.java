/*
 * Plays the back NFC image's entry animation: a fade-in with a slide, followed by a second slide.
 * Every offset comes from the view's current width, so a view not yet laid out has width 0, and
 * then only the fade shows.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import logging.AppLogger;

public final class SlideInAnimationRunnable
implements Runnable {
    public final int duration;
    public final MdlReadActivity activity;

    public SlideInAnimationRunnable(MdlReadActivity mdlReadActivity, int n) {
        this.activity = mdlReadActivity;
        this.duration = n;
    }

    @Override
    public final void run() {
        ((AppLogger)ReaderSession.getInstance().logger).getClass();
        MdlReadActivity mdlReadActivity = this.activity;
        float f = mdlReadActivity.nfcAnimationBack.getWidth();
        PropertyValuesHolder[] holders = new PropertyValuesHolder[2];
        Property property = View.TRANSLATION_X;
        // For a 600 px wide view, f2 is -100. The first step moves from -200 to -100 while fading
        // in, and the second moves from -100 to 150, which is f / 4.
        float f2 = -(f / 6.0f);
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat(property, 2.0f * f2, f2);
        holders[0] = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        holders[1] = translation;
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mdlReadActivity.nfcAnimationBack, holders);
        objectAnimator.setDuration(this.duration);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(mdlReadActivity.nfcAnimationBack, property, new float[]{f2, f / 4.0f});
        // The pause before the second slide is 100 ms while reading and 700 ms otherwise.
        slideAnimator.setStartDelay(mdlReadActivity.isReading ? 100L : 700L);
        slideAnimator.setDuration(800L);
        AnimatorSet animatorSet = new AnimatorSet();
        // Nothing listens for the end of this set, unlike the slide-out animation.
        animatorSet.playSequentially(objectAnimator, slideAnimator);
        animatorSet.start();
    }
}
