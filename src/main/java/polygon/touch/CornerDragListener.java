package polygon.touch;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

/**
 * Drags one handle of the crop polygon with the finger: the handle follows the finger's moves
 * from where it was touched, and the polygon is redrawn on each move.
 */
public final class CornerDragListener implements View.OnTouchListener {

    public PolygonView polygonView;
    /** Where the finger went down, in screen coordinates. */
    public PointF downPoint;
    /** Where the handle was when the finger went down. */
    public PointF startPoint;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getRawX(), event.getRawY());
                startPoint.set(view.getX(), view.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                view.setX(startPoint.x + event.getRawX() - downPoint.x);
                view.setY(startPoint.y + event.getRawY() - downPoint.y);
                polygonView.invalidate();
                return true;
            default:
                return true;
        }
    }
}
