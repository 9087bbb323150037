package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import app.geometry.Position;

/**
 * A point of the face (a landmark, or the face's centre) in view coordinates: a dot, or a ring of
 * the face's size when one is given. Nothing is drawn without a position.
 */
public final class LandmarkFeature extends OverlayFeature {
    public Position position;
    public int size;

    public LandmarkFeature(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        if (position == null) {
            return;
        }
        if (size > 0) {
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            canvas.drawCircle(position.x, position.y, size / 2f, paint);
        } else {
            paint.setStyle(android.graphics.Paint.Style.FILL);
            canvas.drawCircle(position.x, position.y, 3 * density, paint);
        }
    }
}
