/*
 * Supplies side-sheet geometry for a sheet tied to the parent's right edge. Results are computed
 * from the wrapped SideSheetBehavior's fields k, l, m and o, and only rightMargin is read or
 * written. Here m serves as both the minimum position and the hidden offset. The shown offset is
 * the clamped maximum position, so both follow the same zero clamp. Every abstract method of
 * SheetOffsets is overridden as the mirror of LeftSheetOffsets.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSheetOffsets extends SheetOffsets {

    public final SideSheetBehavior<? extends View> sheet;

    public RightSheetOffsets(SideSheetBehavior<? extends View> sheet) {
        this.sheet = sheet;
    }

    @Override
    public int getSwipeDirection() {
        return 0;
    }

    @Override
    public int getMinPosition() {
        return sheet.m;
    }

    @Override
    public int getMaxPosition() {
        // With m = 1000, l = 300 and o = 20 this gives 680; a negative difference is clamped to 0.
        return Math.max(0, sheet.m - sheet.l - sheet.o);
    }

    @Override
    public int getShownOffset() {
        return getMaxPosition();
    }

    @Override
    public int getHiddenOffset() {
        return sheet.m;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getRight();
    }

    @Override
    public <V extends View> int getViewEdge(V view) {
        // Subtracts o from the left edge, mirroring the left variant's addition to the right edge.
        return view.getLeft() - sheet.o;
    }

    @Override
    public boolean isSwipingOutward(float velocityTowardEdge) {
        return velocityTowardEdge < 0;
    }

    @Override
    public boolean isPastHalfway(View child) {
        // Uses the average of m and the max position. With m = 1000 and max 680 the bound is 840,
        // so a left edge of 900 is past halfway.
        return child.getLeft() > (sheet.m + getMaxPosition()) / 2;
    }

    @Override
    public boolean isHorizontalFling(float xVelocity, float yVelocity) {
        return Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500;
    }

    @Override
    public int getEndMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams) {
        return musicMarginLayoutParams.rightMargin;
    }

    @Override
    public int getStartMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams) {
        // Start and end margin both read rightMargin.
        return musicMarginLayoutParams.rightMargin;
    }

    @Override
    public void setMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams, int margin) {
        musicMarginLayoutParams.rightMargin = margin;
    }

    @Override
    public void updateMarginForOffset(ViewGroup.MarginLayoutParams musicMarginLayoutParams, int offset, int margin) {
        // Only offsets up to m update the margin, which becomes the distance m - offset: offset
        // 800 with m = 1000 gives 200. The margin argument is not used.
        if (offset <= sheet.m) {
            musicMarginLayoutParams.rightMargin = sheet.m - offset;
        }
    }

    @Override
    public boolean isDraggedPastThreshold(View child, float swipeVelocity) {
        // Projects the right edge, not the left, by velocity times k, and tests it against the
        // same 0.5 magnitude bound.
        return Math.abs(child.getRight() + swipeVelocity * sheet.k) > 0.5F;
    }

    @Override
    public float calculateFraction(int startingRightMargin) {
        float hiddenPosition = sheet.m;
        // Runs from 0 at m to 1 at the max position: m = 1000, max 680 and margin 840 give 160/320
        // = 0.5. If max equals m, the float division yields infinity or NaN.
        return (hiddenPosition - startingRightMargin) / (hiddenPosition - getMaxPosition());
    }
}
