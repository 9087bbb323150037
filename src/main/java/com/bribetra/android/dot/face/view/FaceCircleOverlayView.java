/*
 * Draws the overlay color over the whole view except a transparent centered circle, which frames
 * where the face should be.
 */
package com.bribetra.android.dot.face.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bribetra.android.dot.face.R;

public class FaceCircleOverlayView extends View {

    public final Paint paint;
    public final Path path;

    public FaceCircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int overlayColor = ContextCompat.getColor(context, R.color.dot_face_capture_background_overlay);
        paint = new Paint();
        paint.setColor(overlayColor);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // Even-odd filling leaves the circle inside the rectangle transparent
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final float cx = (getWidth()  / 2.0f);
        final float cy = (getHeight() / 2.0f);
        // The radius is 0.375 of the shorter side, so an 800×1200 view gets a hole of radius 300
        // centered at (400, 600).
        final float r = Math.min(getWidth(), getHeight()) * 0.375f;

        // The one Path object is reused, so it must be cleared before each draw or the shapes
        // would pile up.
        path.reset();
        path.addRect(0.0f, 0.0f, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(cx, cy, r, Path.Direction.CW);

        canvas.drawPath(path, paint);
    }

}
