package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One layer drawn over the camera preview; a hidden layer is not drawn.
 */
public abstract class OverlayFeature {
    public boolean visible;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    protected OverlayFeature(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public abstract void draw(Canvas canvas);
}
