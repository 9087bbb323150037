/*
 * Supplies side-sheet geometry for a sheet tied to the parent's left edge. Position, margin and
 * gesture answers are computed from the integer fields l, m, n and o and the float k of the
 * wrapped SideSheetBehavior. It reads and writes only leftMargin, and it compares the child's left
 * or right edge depending on the test. It overrides every abstract method of SheetOffsets as the
 * left-edge counterpart of RightSheetOffsets.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetOffsets extends SheetOffsets {

    public final SideSheetBehavior<? extends View> sheet;

    public LeftSheetOffsets(SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getSwipeDirection() {
        return 1;
    }

    @Override
    public int getMinPosition() {
        // Negates the sum of l and o, so with l = 300 and o = 20 the minimum is -320.
        return -sheet.l - sheet.o;
    }

    @Override
    public int getMaxPosition() {
        // Clamped at zero: n = -50 with o = 20 sums to -30, which yields 0.
        return Math.max(0, sheet.n + sheet.o);
    }

    @Override
    public int getShownOffset() {
        return -sheet.l;
    }

    @Override
    public int getHiddenOffset() {
        return sheet.o;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getLeft();
    }

    @Override
    public <V extends View> int getViewEdge(V view) {
        // Adds o to the view's right edge, where the right-side variant subtracts o from the left
        // edge.
        return view.getRight() + sheet.o;
    }

    @Override
    public boolean isSwipingOutward(float velocityTowardEdge) {
        return velocityTowardEdge > 0;
    }

    @Override
    public boolean isPastHalfway(View child) {
        // The bound is half the span from min to max, not their average. With min -320 and max 0
        // it is 160, so a right edge of 100 counts as past halfway.
        return child.getRight() < (getMaxPosition() - getMinPosition()) / 2;
    }

    @Override
    public boolean isHorizontalFling(float xVelocity, float yVelocity) {
        // Counts as a fling only when horizontal speed beats vertical speed and its magnitude
        // exceeds 500, in whatever units the caller passes.
        return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500;
    }

    @Override
    public int getEndMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams) {
        return musicMarginLayoutParams.leftMargin;
    }

    @Override
    public int getStartMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams) {
        // Start and end margin both read leftMargin, so callers get the same value either way.
        return musicMarginLayoutParams.leftMargin;
    }

    @Override
    public void setMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams, int margin) {
        musicMarginLayoutParams.leftMargin = margin;
    }

    @Override
    public void updateMarginForOffset(ViewGroup.MarginLayoutParams musicMarginLayoutParams, int offset, int margin) {
        // Writes only while offset is at most m; larger offsets leave the margin unchanged. The
        // value written is the margin argument as given, unlike the right-side variant, which
        // derives it from offset.
        if (offset <= sheet.m) {
            musicMarginLayoutParams.leftMargin = margin;
        }
    }

    @Override
    public boolean isDraggedPastThreshold(View child, float swipeVelocity) {
        // Projects the left edge forward by velocity times k. Any result whose magnitude exceeds
        // 0.5 passes, so only a projection within 0.5 of zero fails.
        return Math.abs(child.getLeft() + swipeVelocity * sheet.k) > 0.5F;
    }

    @Override
    public float calculateFraction(int startingLeftMargin) {
        float minLeft = getMinPosition();
        // Maps the margin onto 0..1 across the min-to-max span: min -320, max 0 and margin -160
        // give 160/320 = 0.5. If min equals max, the float division yields infinity or NaN rather
        // than throwing.
        return (float) (startingLeftMargin - minLeft) / (getMaxPosition() - minLeft);
    }
}
