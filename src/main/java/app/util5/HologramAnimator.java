/*
 * Runs a looping tilt animation on an image view and can hide a companion hologram rectangle view.
 * playAnimation cancels whatever set is running, builds a fresh AnimatorSet for the requested
 * type, starts it after a 400 ms delay, and restarts it with no delay each time it ends while the
 * image is still visible. reset stops the loop by hiding the image before cancelling, so the end
 * callback sees it invisible. It also zeroes both rotations.
 */
package app.util5;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ralnevio.documentreader.api.internal.utils.HologramRectView;

import java.util.Iterator;

public final class HologramAnimator {
    /**
     * Replaced on every playAnimation call; the end listener reads this field, so a restart always
     * targets the newest set.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    public final ImageView imageView;

    public final HologramRectView hologramRect;

    public HologramAnimator(ImageView imageView, HologramRectView hologramRect) {
        this.imageView = imageView;
        this.hologramRect = hologramRect;
    }

    /**
     * Three phases on the given property, played in order: 0 to -20 over 600 ms, then after 500 ms
     * from -20 to 20 over 1200 ms, then after 500 ms from 20 back to 0 over 600 ms, for
     * 600+500+1200+500+600 = 3400 ms per run.
     */
    public static AnimatorSet createShakeAnimator(View view, Property property) {
        ObjectAnimator tiltOut = ObjectAnimator.ofFloat(view, property, 0.0f, -20.0f);
        tiltOut.setDuration(600L);
        tiltOut.setInterpolator(new LinearInterpolator());

        ObjectAnimator swing = ObjectAnimator.ofFloat(view, property, -20.0f, 20.0f);
        swing.setStartDelay(500L);
        swing.setDuration(1200L);
        swing.setInterpolator(new LinearInterpolator());

        ObjectAnimator tiltBack = ObjectAnimator.ofFloat(view, property, 20.0f, 0.0f);
        tiltBack.setDuration(600L);
        tiltBack.setStartDelay(500L);
        tiltBack.setInterpolator(new LinearInterpolator());

        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(tiltOut, swing, tiltBack);
        return sequence;
    }

    /**
     * Same timing as createShakeAnimator, but the middle swing runs from 'from' to 'to', so
     * passing 20 and -20 mirrors the motion.
     */
    public static AnimatorSet createRotateAnimator(View view, Property property, float from, float to) {
        ObjectAnimator tiltOut = ObjectAnimator.ofFloat(view, property, 0.0f, from);
        tiltOut.setDuration(600L);
        tiltOut.setInterpolator(new LinearInterpolator());

        ObjectAnimator swing = ObjectAnimator.ofFloat(view, property, from, to);
        swing.setStartDelay(500L);
        swing.setDuration(1200L);
        swing.setInterpolator(new LinearInterpolator());

        ObjectAnimator tiltBack = ObjectAnimator.ofFloat(view, property, to, 0.0f);
        tiltBack.setDuration(600L);
        tiltBack.setStartDelay(500L);
        tiltBack.setInterpolator(new LinearInterpolator());

        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(tiltOut, swing, tiltBack);
        return sequence;
    }

    public final void playAnimation(final int animationType) {
        // Listeners are removed first because cancelling fires onAnimationEnd, which would
        // otherwise restart the old set.
        this.animatorSet.removeAllListeners();
        Iterator<Animator> it = this.animatorSet.getChildAnimations().iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        this.animatorSet.cancel();
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        ImageView imageView = this.imageView;
        // Type mapping: 1 shakes around Y, 2 around X, 8 rotates both axes in phase (-20 to 20
        // each), and 0 or 4 run X opposite to Y (20 to -20) for a diagonal sweep. Any other value
        // adds no child animations.
        if (animationType != 0) {
            if (animationType == 1) {
                animatorSet.playTogether(createShakeAnimator(imageView, View.ROTATION_Y));
            } else if (animationType == 2) {
                animatorSet.playTogether(createShakeAnimator(imageView, View.ROTATION_X));
            } else if (animationType != 4) {
                if (animationType == 8) {
                    animatorSet.playTogether(createRotateAnimator(imageView, View.ROTATION_Y, -20.0f, 20.0f), createRotateAnimator(imageView, View.ROTATION_X, -20.0f, 20.0f));
                }
            } else {
                animatorSet.playTogether(createRotateAnimator(imageView, View.ROTATION_Y, -20.0f, 20.0f), createRotateAnimator(imageView, View.ROTATION_X, 20.0f, -20.0f));
            }
        } else {
            animatorSet.playTogether(createRotateAnimator(imageView, View.ROTATION_Y, -20.0f, 20.0f), createRotateAnimator(imageView, View.ROTATION_X, 20.0f, -20.0f));
        }
        // The 400 ms delay applies only to the first run; the end listener sets the delay to 0
        // before each restart.
        this.animatorSet.setStartDelay(400L);
        this.animatorSet.start();
        this.animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                // The loop ends once the image is hidden.
                if (HologramAnimator.this.imageView.getVisibility() == View.VISIBLE) {
                    // The delay is cleared so that consecutive loops run back to back.
                    HologramAnimator.this.animatorSet.setStartDelay(0L);
                    HologramAnimator.this.animatorSet.start();
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
            }
        });
        // The image is made visible so that the visibility check in onAnimationEnd passes and the
        // loop keeps going.
        imageView.setVisibility(View.VISIBLE);
    }

    public final void reset() {
        AnimatorSet animatorSet = this.animatorSet;
        ImageView imageView = this.imageView;
        // The image must be hidden before cancel, because cancel fires onAnimationEnd and would
        // otherwise restart the set.
        if (animatorSet != null && animatorSet.isStarted()) {
            imageView.setVisibility(View.INVISIBLE);
            this.animatorSet.cancel();
        }
        HologramRectView hologramRectView = this.hologramRect;
        if (hologramRectView != null) {
            hologramRectView.setVisibility(View.INVISIBLE);
        }
        // Rotations are zeroed because cancelling leaves the view at whatever angle it had
        // reached.
        imageView.setRotationY(0.0f);
        imageView.setRotationX(0.0f);
    }
}
