/*
 * A View that, while its rippling flag is set, draws one circle of currentRadius with a
 * radial-gradient brush, centered in a square of 400 scaled units. The constructor precomputes 20
 * gradients of growing radius between the minimum and maximum ripple sizes. It also builds an
 * animator listener that sets rippling on start. On end or cancel, that listener clears rippling,
 * resets the radius and shader and redraws, each step under lock.
 */
package com.telvenor.aaprintscanner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import strings.StringTable;

public final class RippleView extends View {

    public final Paint     basePaint, ringPaint;
    /**
     * onDraw checks this flag; when it is false no ripple is drawn.
     */
    public boolean    rippling;
    public final int        baseColor;
    public final int        ringColor;
    public final float      centerX, centerY;
    public final float minRadius;
    public float      currentRadius;
    public final Paint     rippleBrush;
    public final int        rippleColor;
    public final int        rippleEdgeColor;
    public final int        alpha;
    public final Shader[]   gradients;
    /**
     * Guards the listener's changes to rippling, currentRadius and the brush shader.
     */
    public final Object lock;
    /**
     * Read once in the constructor, so set it before creating a view; at 0 the center and every
     * radius are 0.
     */
    public static float scale;
    public interface RippleListener {}

    static {
        StringTable.load(RippleView.class, 546);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(rippling) {
            float r = currentRadius;
            Paint paint = this.rippleBrush;
            float cx = this.centerX;
            canvas.drawCircle(cx, centerY, r, paint);
        }
    }

    public void setListener(RippleListener listener){
    }

    public RippleView(Context context) {
        super(context, null);
        // With scale 2, the center is (400, 400), minRadius is 300 and maxRadius is 400.
        float size = 400;
        float scale = RippleView.scale;
        this.centerX = size * scale / 2.0F;
        this.centerY = this.centerX;
        this.minRadius = 150.0F * scale;
        float maxRadius = size / 2.0F * scale;
        this.currentRadius = minRadius;
        this.basePaint = new Paint();
        this.ringPaint = new Paint();
        this.rippleBrush = new Paint();
        this.baseColor = -1;
        this.ringColor = -1;
        this.rippleColor = -922746881;
        this.rippleEdgeColor = 16777215;
        this.alpha = 255;
        this.gradients = new Shader[20];
        this.rippling = false;
        this.lock = new Object();
        // The listener is built here but never attached to an animator.
        new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel performs the same reset as a normal end.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                synchronized(lock) {
                    rippling = false;
                    currentRadius = minRadius;
                    rippleBrush.setShader(gradients[0]);
                    invalidate();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                synchronized(lock) {
                    rippling = true;
                }
            }
        };
        // step = (max - min) / 20, which is 5 at scale 2, so the gradients run from radius 300 to
        // 395; the last one stays one step short of maxRadius. Each gradient has a stop of 0 at
        // the center, rippleColor at 55% of its radius and rippleEdgeColor at the edge, and it
        // repeats beyond that radius.
        float step = (maxRadius - minRadius) / 20;
        for (int i = 0; i < 20; i++) {
            gradients[i] = new RadialGradient(centerX, centerY, i * step + minRadius,
                    new int[]{0, rippleColor, rippleEdgeColor}, new float[]{0.0F, 0.55F, 1.0F},
                    Shader.TileMode.REPEAT);
        }
        basePaint.setColor(baseColor);
        basePaint.setAlpha(alpha);
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setAlpha(alpha);
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        // Once a shader is set it supplies the brush colour, so GREEN only matters until then; the
        // alpha still applies.
        rippleBrush.setColor(Color.GREEN);
        rippleBrush.setAlpha(alpha);
        rippleBrush.setAntiAlias(true);
        rippleBrush.setDither(true);
        // The view is neither clickable nor focusable, so it takes no clicks and no focus.
        setClickable(false);
        setFocusable(false);
    }
}
