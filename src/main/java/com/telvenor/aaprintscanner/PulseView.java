/*
 * Non-interactive view that draws a filled circle with pulsePaint at currentRadius, but only while
 * the animating flag is set. The constructor derives all radii from the static DENSITY, so it must
 * be set first; at 0 every radius comes out 0. It also prebuilds 20 radial gradients whose radii
 * step from maxRadius toward minRadius, and the animator callbacks update animating, currentRadius
 * and the shader under the lock.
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
import app.strings.StringTable;

public final class PulseView extends View {
    public static float DENSITY;
    public final float  centerXf;
    public final float  baseRadius;
    public final float maxRadius;
    public final Paint  fillPaint;
    public final Paint  ringPaint;
    public final Paint  pulsePaint;
    public final int    colorStart;
    public final int    colorEnd;
    public final int    colorMid;
    public final int    colorOuter;
    public final int    alpha;
    public final Shader[] gradients;
    public boolean      animating;
    public float        currentRadius;
    public final Object lock;

    static {
        // Passes this class and 1066 to StringTable.init once, when the class is first loaded.
        StringTable.init(PulseView.class, 1066);
    }

    public interface PulseListener {
    }

    public PulseView(Context context) {
        // Calls View(Context, AttributeSet) with null attrs — programmatic construction
        super(context, null);
        int size = 400;
        // At DENSITY 2.0, baseRadius = 400 * 2 / 2 = 400 pixels; centerXf copies it, so both
        // circle and gradients centre at (400, 400).
        this.baseRadius = (size * DENSITY) / 2;
        this.centerXf = this.baseRadius;
        // size / 2 is integer division giving 200, so at DENSITY 2.0 minRadius is 400 while
        // maxRadius is 300.
        float minRadius = (size / 2) * DENSITY;
        this.maxRadius = 150.0f * DENSITY;
        this.currentRadius = this.maxRadius;
        this.fillPaint = new Paint();
        this.ringPaint = new Paint();
        this.pulsePaint = new Paint();
        this.colorStart = Color.WHITE;
        this.colorEnd   = Color.WHITE;
        this.colorMid   = 0xC8FFFFFF;
        this.colorOuter = 0x00FFFFFF;
        this.alpha = 255;
        this.gradients = new Shader[20];
        this.animating = false;
        this.lock = new Object();

        // On end or cancel this clears animating, restores currentRadius to maxRadius, puts back
        // the first gradient and invalidates; on start it sets animating so onDraw begins drawing.
        new Animator.AnimatorListener() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                onAnimationEnd(animator);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                synchronized (PulseView.this.lock) {
                    PulseView view = PulseView.this;
                    view.animating = false;
                    view.currentRadius = view.maxRadius;
                    view.pulsePaint.setShader(view.gradients[0]);
                    PulseView.this.invalidate();
                }
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                synchronized (PulseView.this.lock) {
                    PulseView.this.animating = true;
                }
            }
        };

        // At DENSITY 2.0, radiusStep = (400 - 300) / 20 = 5, so the gradient radii run 300, 305,
        // up to 395.
        float radiusStep = (minRadius - this.maxRadius) / 20.0f;
        for (int i = 0; i < 20; i++) {
            int[] gradientColors = new int[]{Color.TRANSPARENT, this.colorMid, this.colorOuter};
            float[] gradientStops = new float[]{0.0f, 0.55f, 1.0f};
            // Each gradient is transparent at the centre, partly opaque white at 55% of its radius
            // and clear white at the edge; REPEAT tiling repeats the band beyond that radius.
            this.gradients[i] = new RadialGradient(baseRadius, centerXf,
                    this.maxRadius + (i * radiusStep),
                    gradientColors, gradientStops, Shader.TileMode.REPEAT);
        }

        this.fillPaint.setColor(colorStart);
        this.fillPaint.setAlpha(this.alpha);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setDither(true);

        this.ringPaint.setColor(colorEnd);
        this.ringPaint.setAlpha(this.alpha);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setDither(true);

        // The green colour shows only until a gradient shader is set on pulsePaint, because a
        // shader replaces the paint's colour.
        this.pulsePaint.setColor(Color.GREEN);
        this.pulsePaint.setAlpha(this.alpha);
        this.pulsePaint.setAntiAlias(true);
        this.pulsePaint.setDither(true);

        // Touches and focus pass by this view, so views beneath it keep receiving input.
        setClickable(false);
        setFocusable(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While idle nothing is drawn beyond the base View drawing.
        if (this.animating) {
            float radius = this.currentRadius;
            float cx = this.baseRadius;
            float cy = this.centerXf;
            Paint paint = this.pulsePaint;
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    public void setListener(PulseListener pulseListener) {
        // No listener is tracked, so this is a no-op
    }
}
