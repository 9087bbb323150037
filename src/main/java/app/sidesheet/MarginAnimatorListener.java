/*
 * Moves one margin between startMargin and 0 on each animator frame, interpolating by the animated
 * fraction. It writes the result through sheet.a.setMargin and then asks the view to lay out
 * again. The object stored in sheet.a decides which side's margin is written.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import animation.AnimationMath;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior sheet;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimatorListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams marginLayoutParams, int startMargin, View view) {
        this.sheet = sheet;
        this.params = marginLayoutParams;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        sheet.a.setMargin(params, AnimationMath.lerp(animator.getAnimatedFraction(), startMargin, 0));
        // Changing the layout params alone does not reposition the view; the layout request makes
        // the new margin take effect on the next pass.
        view.requestLayout();
    }
}
