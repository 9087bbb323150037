package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The ring the face is placed in, centred in the view: grey until active, then filled clockwise
 * to value percent in its colour.
 */
public final class ContourFeature extends OverlayFeature {
    public boolean active;
    public Integer value;
    public int color = Color.LTGRAY;
    private final RectF bounds = new RectF();

    public ContourFeature(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        float r = Math.min(canvas.getWidth(), canvas.getHeight()) * 0.375f;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(bounds, paint);
        if (active && value != null) {
            paint.setColor(color);
            canvas.drawArc(bounds, -90f, 3.6f * Math.max(0, Math.min(100, value)), false, paint);
        }
    }
}
