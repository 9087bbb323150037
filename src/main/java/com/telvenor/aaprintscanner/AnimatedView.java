package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The capture screen's finger diagram: one FingerPositionView per capture mode and hand (slots
 * 0..modeCount-1, filled by ScanScreen), of which show() puts the step's one in place under the
 * focus overlay, with the two bars. Enter fades the diagram in; Null shows it at once.
 */
public final class AnimatedView extends FrameLayout {
    public enum AnimationType { Null, Enter }

    /** The shorter side's scale, set once by ScanScreen. */
    public static float unitScale;

    public int modeCount;
    public int twoFingerIndex;
    public int fourFingerIndex;
    public int threeOneIndex;
    public FingerPositionView[] leftViews;
    public FingerPositionView[] rightViews;
    /** The diagram shown, or null. */
    public FingerPositionView fingerView;
    public boolean animating;
    public int animationStep;
    public ValueAnimator animator;
    public boolean finished;
    public AnimationType animationType = AnimationType.Null;
    public int maskColor;
    public int dimColor;
    public int fillColor;
    public boolean highlighted;
    public View verticalBar;
    public View horizontalBar;
    public FingerMapView overlay;
    /** The fingers still to capture in the step, as ScanScreen last gave them. */
    public FingerId[] fingerTypes;

    public AnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Clears the diagram: no finger view, the mask colour, an empty overlay. */
    public void reset() {
        cancel();
        removeAllViews();
        fingerView = null;
        fingerTypes = null;
        if (overlay != null) {
            overlay.clear();
        }
        setBackgroundColor(maskColor);
        invalidate();
    }

    public void setFingerTypes(FingerId[] fingers) {
        fingerTypes = fingers;
        if (fingerView != null) {
            fingerView.setFingerTypes(fingers);
        }
        if (overlay != null) {
            overlay.setFingers(fingers);
        }
    }

    /** An active diagram lights its finger view's background. */
    public void setActive(boolean active) {
        highlighted = active;
        if (fingerView != null) {
            fingerView.setBackgroundActive(active);
        }
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.Null : type;
    }

    public void setAnimating(boolean animating) {
        if (!animating) {
            cancel();
        }
        this.animating = animating;
    }

    /** The diagram of the hand and mode with the given fingers; a mode without a slot shows none. */
    public void show(HandSide hand, TouchMode mode, FingerId[] fingers) {
        int slot;
        if (mode == TouchMode.OneFinger) {
            slot = 0;
        } else if (mode == TouchMode.TwoFinger) {
            slot = twoFingerIndex;
        } else if (mode == TouchMode.FourFinger) {
            slot = fourFingerIndex;
        } else if (mode == TouchMode.ThreeOne) {
            slot = threeOneIndex;
        } else {
            slot = -1;
        }
        FingerPositionView[] views = hand == HandSide.Left ? leftViews : rightViews;
        FingerPositionView view = slot >= 0 && views != null && slot < views.length ? views[slot] : null;
        removeAllViews();
        fingerView = view;
        if (view == null) {
            setBackgroundColor(maskColor);
            invalidate();
            return;
        }
        setBackgroundColor(0);
        view.setDisplayFingers(fingers);
        view.setFingerTypes(fingerTypes);
        view.setBackgroundActive(highlighted);
        addView(view);
        if (verticalBar != null) {
            addView(verticalBar);
        }
        if (horizontalBar != null) {
            addView(horizontalBar);
        }
        if (overlay != null) {
            addView(overlay);
        }
        start();
    }

    /** Shows or hides the whole diagram; shown, it plays its animation. */
    public void show(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            start();
        }
    }

    public void hide() {
        show(false);
    }

    /** Plays the animation type: Enter fades in over 500 ms, Null shows at once. */
    public void start() {
        cancel();
        finished = false;
        if (animationType != AnimationType.Enter || AppConfig.CaptureOptions.reduceMotion) {
            setAlpha(1f);
            finished = true;
            return;
        }
        animating = true;
        animationStep = 0;
        ValueAnimator fade = ValueAnimator.ofFloat(0f, 1f);
        fade.setDuration(500);
        fade.addUpdateListener(a -> {
            animationStep++;
            setAlpha((Float) a.getAnimatedValue());
            if (a.getAnimatedFraction() >= 1f) {
                animating = false;
                finished = true;
            }
        });
        animator = fade;
        fade.start();
    }

    /** Stops a running animation where it is. */
    public void cancel() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
        animating = false;
        finished = true;
    }

    /** The scan frame's colour for the fingers' outline. */
    public void setColor(int color) {
        if (fingerView != null) {
            fingerView.setFingerStrokeColor(color);
        }
    }
}
