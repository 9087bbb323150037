package polygon.touch;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.documentreader.api.internal.utils.crop.PolygonView;

/**
 * Drags an edge of the crop polygon by its middle handle: the two corners that bound the edge
 * move together with the finger, and the polygon (which re-centres the middle handles) is redrawn.
 */
public final class PolygonDragListener implements View.OnTouchListener {

    public final PolygonView polygonView;
    public final View firstCorner;
    public final View secondCorner;
    public final PointF downPoint = new PointF();
    public final PointF firstStart = new PointF();
    public final PointF secondStart = new PointF();

    public PolygonDragListener(PolygonView polygonView, View firstCorner, View secondCorner) {
        this.polygonView = polygonView;
        this.firstCorner = firstCorner;
        this.secondCorner = secondCorner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getRawX(), event.getRawY());
                firstStart.set(firstCorner.getX(), firstCorner.getY());
                secondStart.set(secondCorner.getX(), secondCorner.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downPoint.x;
                float dy = event.getRawY() - downPoint.y;
                firstCorner.setX(firstStart.x + dx);
                firstCorner.setY(firstStart.y + dy);
                secondCorner.setX(secondStart.x + dx);
                secondCorner.setY(secondStart.y + dy);
                polygonView.invalidate();
                return true;
            default:
                return true;
        }
    }
}
