package xa;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

/**
 * The tilt hint of the capture screen: the document image that is flipped or swung to show the
 * user how to tilt the document, the liveness view beside it and the animation that runs on it.
 */
public final class FlipAnimationHolder {
    public final ImageView imageView;
    public final View livenessView;
    public AnimatorSet animatorSet = new AnimatorSet();

    public FlipAnimationHolder(ImageView imageView, View livenessView) {
        this.imageView = imageView;
        this.livenessView = livenessView;
    }

    /**
     * A full turn about the given axis in one second.
     */
    public static ObjectAnimator createFlip(View view, Property<View, Float> rotation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, rotation, 0.0F, 360.0F);
        animator.setDuration(1000L);
        return animator;
    }

    /**
     * A swing between the two angles about the given axis and back, in one second.
     */
    public static ObjectAnimator createSwing(View view, Property<View, Float> rotation, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, rotation, 0.0F, from, to, 0.0F);
        animator.setDuration(1000L);
        return animator;
    }
}
