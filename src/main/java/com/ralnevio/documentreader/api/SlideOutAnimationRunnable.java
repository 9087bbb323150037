/*
 * Plays the front NFC image's animation like the slide-in, but starting from positive offsets. The
 * set is stored on the activity as backAnimator. An attached AnimationEndListener2 runs the end
 * action when the set finishes, provided no read is in progress.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

public final class SlideOutAnimationRunnable
implements Runnable {
    public final int duration;
    public final MdlReadActivity activity;
    public final MdlReadActivity.EndAction endListener;

    public SlideOutAnimationRunnable(MdlReadActivity mdlReadActivity, int n, MdlReadActivity.EndAction endAction) {
        this.activity = mdlReadActivity;
        this.duration = n;
        this.endListener = endAction;
    }

    @Override
    public final void run() {
        MdlReadActivity mdlReadActivity = this.activity;
        float f = mdlReadActivity.nfcAnimationFront.getWidth();
        // For a 600 px wide view, f2 is 75. The fade moves from 150 to 75, and the slide moves
        // from 75 to -200, which is -f / 3.
        float f2 = f / 8.0f;
        PropertyValuesHolder[] holders = new PropertyValuesHolder[2];
        Property property = View.TRANSLATION_X;
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat(property, 2.0f * f2, f2);
        holders[0] = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f);
        holders[1] = translation;
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mdlReadActivity.nfcAnimationFront, holders);
        objectAnimator.setDuration(this.duration);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(mdlReadActivity.nfcAnimationFront, property, new float[]{f2, -f / 3.0f});
        // The pause before the slide is 100 ms while reading and 700 ms otherwise.
        slideAnimator.setStartDelay(mdlReadActivity.isReading ? 100L : 700L);
        slideAnimator.setDuration(800L);
        // Each run stores a new set in backAnimator, which is how the activity reaches the current
        // animation.
        mdlReadActivity.backAnimator = new AnimatorSet();
        mdlReadActivity.backAnimator.playSequentially(objectAnimator, slideAnimator);
        mdlReadActivity.backAnimator.addListener(new AnimationEndListener2(mdlReadActivity, this.endListener));
        mdlReadActivity.backAnimator.start();
    }
}
