/*
 * Overlay view that draws rounded rectangles for liveness regions given in coordinates scaled to
 * the view size. An animator fades the view in when the first non-empty set arrives.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import liveness.LivenessRect;
import app.strings.NativeCore;

public class HologramRectView extends View {
    public ArrayList rects;
    /**
     * 10 density-independent pixels in screen pixels, for example 20 at density 2.
     */
    public final float cornerRadius = getRound();

    private float getRound() {
        float density = this.getResources().getDisplayMetrics().density;
        return density * 10f;
    }

    public HologramRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rects != null && rects.size() != 0) {
            Iterator iterator = rects.iterator();

            while(iterator.hasNext()) {
                RectPaint r = (RectPaint)iterator.next();
                // Entries whose paint has no shader are skipped.
                if (r != null && r.paint.getShader() != null) {
                    canvas.drawRoundRect(r.rect, cornerRadius, cornerRadius, r.paint);
                }
            }
        }

    }

    public void setDocLivenessRects(List<LivenessRect> documentLivenessRects) {
        // A null or empty list leaves the current rectangles in place.
        if (documentLivenessRects != null && documentLivenessRects.size() != 0) {
            // The 250 ms animation from 0 to 1, on the property named by NativeCore.getString,
            // runs only when going from no rectangles to some.
            if (rects == null || rects.size() == 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, NativeCore.getString(103291560), new float[]{0.0F, 1.0F});
                animator.setDuration(250L);
                animator.start();
            }

            rects = new ArrayList();

            for (LivenessRect livenessRect : documentLivenessRects) {
                // Uses the view size at call time, so before layout, when that size is 0, every
                // rectangle collapses. y is measured from the bottom edge: in a 1000 by 500 view,
                // x 0.1, y 0.8, width 0.3, height 0.2 give left 100, right 400, top 100, bottom 0.
                int width = this.getWidth();
                int height = this.getHeight();
                float left = (int) (livenessRect.x * (float) width);
                int right = (int) (livenessRect.width * (float) width + left);
                float top = (int) ((1.0F - livenessRect.y) * (float) height);
                int bottom = (int) (top - livenessRect.height * (float) height);
                rects.add(new RectPaint(new RectF(left, top, right, bottom), new Paint()));
            }

        }
    }

    public static final class RectPaint {
        public final RectF rect;
        public final Paint paint;

        public RectPaint(RectF rect, Paint paint) {
            this.rect = rect;
            this.paint = paint;
        }
    }
}
