/*
 * Abstract contract that keeps side-sheet code independent of which edge the sheet sits on.
 * LeftSheetOffsets and RightSheetOffsets each implement every method. They turn the same questions
 * about position bounds, shown and hidden offsets, parent and view edges, fling and threshold
 * tests, margins and progress fraction into left- or right-edge arithmetic. The class has no state
 * of its own; all values come from the SideSheetBehavior an implementation wraps.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SheetOffsets {
    public abstract int getSwipeDirection();

    public abstract int getMinPosition();

    public abstract int getMaxPosition();

    public abstract int getShownOffset();

    public abstract int getHiddenOffset();

    public abstract int getParentEdge(CoordinatorLayout coordinatorLayout);

    public abstract <V extends View> int getViewEdge(V view);

    public abstract boolean isSwipingOutward(float velocityTowardEdge);

    public abstract boolean isPastHalfway(View child);

    public abstract boolean isHorizontalFling(float xVelocity, float yVelocity);

    public abstract int getEndMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams);

    public abstract int getStartMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams);

    public abstract void setMargin(ViewGroup.MarginLayoutParams musicMarginLayoutParams, int margin);

    /**
     * In both implementations the margin changes only when offset is at most the sheet's m, and is
     * otherwise left as it was.
     */
    public abstract void updateMarginForOffset(ViewGroup.MarginLayoutParams musicMarginLayoutParams, int offset, int margin);

    public abstract boolean isDraggedPastThreshold(View child, float swipeVelocity);

    /**
     * Both implementations return 0 for a margin at the minimum position and 1 for a margin at the
     * maximum position.
     */
    public abstract float calculateFraction(int startingLeftMargin);
}
