/*
 * Draws a scan overlay made of an optional outer rounded frame, an inner rounded outline and, when
 * the overlay state is not Off, a label along the inner bottom edge and a caption near its top.
 * All geometry is computed once in the constructor from the static density, which must be set
 * before construction. onLayout records the inner rectangle in screen coordinates on the first
 * layout only, and onTouchEvent consumes every touch on the view.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import strings.StringTable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanFrameView extends View {

    public final static int PANEL_WIDTH = 270 * 4;
    public final static int PANEL_HEIGHT = 400 * 4;

    public final static int FRAME_WIDTH = 560 + 60 * 2; // 680
    public final static int FRAME_HEIGHT = 980 + 60 * 2; // 1100

    public static float density;

    // Load class data.
    static {
        StringTable.load(ScanFrameView.class, 591);
    }

    public final Paint framePaint, innerPaint, innerBorderPaint, labelPaint, hintPaint;
    public float frameStroke, frameLeft, frameTop, frameRight, frameBottom,
            innerWidth, innerHeight, innerLeft, innerTop, innerRight, innerBottom;
    public final float epsilon, innerCorner, cornerRadius, strokeWidth, padding, inset;
    public int frameColor;
    public final float[] hsvStart, hsvEnd;

    public int backgroundColor;
    public final CaptureController.OverlayState overlayState;
    public final Path labelPath, hintPath;
    public final String labelText;
    public PanelOwner panelOwner;

    public String caption;
    public TouchMode fingerMode = TouchMode.OneFinger, previousMode = TouchMode.Null;
    public final Object lock;
    public Rect screenBounds = null;

    public boolean measured = false, dirty = false;


    // Constructor.
    public ScanFrameView(Context context) {
        super(context, null);

        // With density 1 the centre is (340, 550), half of FRAME_WIDTH and FRAME_HEIGHT.
        float centerX = (FRAME_WIDTH / 2.0f) * density;
        float centerY = (FRAME_HEIGHT / 2.0f) * density;

        this.epsilon = 0.01f;
        this.lock = new Object();
        this.hsvStart = new float[]{240.0f, 0.0f, 0.0f};
        this.hsvEnd = new float[]{240.0f, 0.8f, 1.0f};

        this.padding = 60 * density;
        float frameWidth = 560 * density;
        float frameHeight = 980 * density;
        this.cornerRadius = 5.0f * density;
        this.inset = 0.0f * density;
        this.strokeWidth = 6.0f * density;

        // frameStroke comes from inset, which is zero, so onDraw skips the outer frame unless
        // frameStroke is later set to at least epsilon.
        this.frameStroke = this.inset * density;
        this.frameLeft = centerX - frameWidth / 2.0f;
        this.frameTop = centerY - frameHeight / 2.0f;
        this.frameRight = centerX + frameWidth / 2.0f;
        this.frameBottom = centerY + frameHeight / 2.0f;
        this.frameColor = Color.WHITE;

        // The inner rectangle is the frame grown by padding on each side, which makes it
        // FRAME_WIDTH by FRAME_HEIGHT: at density 1 it spans (0, 0) to (680, 1100).
        this.innerWidth = frameWidth + padding * 2;
        this.innerHeight = frameHeight + padding * 2;
        this.innerCorner = this.cornerRadius;
        float innerStroke = 4 * density;

        this.innerLeft = centerX - innerWidth / 2.0f;
        this.innerTop = centerY - innerHeight / 2.0f;
        this.innerRight = centerX + innerWidth / 2.0f;
        this.innerBottom = centerY + innerHeight / 2.0f;

        this.backgroundColor = Color.BLACK;
        // onDraw draws the label and caption only when this state is not Off.
        this.overlayState = CaptureController.OverlayState.Off;

        float labelSize = 50.0f * density;
        this.labelText = StringTable.getString(1224927352);
        float yOffset = -15.0f * density;

        float labelSize2 = 35.0f * density;
        this.measured = false;
        new AtomicBoolean();

        this.screenBounds = null;

        // Frame path.
        this.framePaint = new Paint();
        this.framePaint.setAntiAlias(true);

        this.framePaint.setAlpha(0xff);
        this.framePaint.setStyle(Style.STROKE);
        this.framePaint.setStrokeWidth(this.frameStroke);

        // Set up paints.
        this.innerPaint = new Paint();
        this.innerPaint.setAntiAlias(true);
        this.innerPaint.setAlpha(0xff);
        this.innerPaint.setStyle(Style.STROKE);
        this.innerPaint.setStrokeWidth(innerStroke);

        this.innerBorderPaint = new Paint();
        this.innerBorderPaint.setAntiAlias(true);
        this.innerBorderPaint.setAlpha(0xff);
        this.innerBorderPaint.setStyle(Style.STROKE);
        this.innerBorderPaint.setStrokeWidth(innerStroke);

        // Create label paint.
        this.labelPaint = new Paint();
        this.labelPaint.setColor(Color.rgb(255, 215, 0));
        this.labelPaint.setTextSize(labelSize);
        this.labelPaint.setDither(true);
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextAlign(Align.CENTER);

        this.labelPath = new Path();
        // The label baseline spans the inner width 15 units above the inner bottom, y = 1085 at
        // density 1; centre alignment puts the text mid-line.
        this.labelPath.moveTo(this.innerLeft, this.innerBottom + yOffset);
        this.labelPath.lineTo(this.innerRight, this.innerBottom + yOffset);

        // Create caption paint.
        this.hintPaint = new Paint();
        this.hintPaint.setColor(Color.rgb(255, 215, 0));
        this.hintPaint.setTextSize(labelSize2);
        this.hintPaint.setDither(true);
        this.hintPaint.setAntiAlias(true);
        this.hintPaint.setTextAlign(Align.CENTER);

        this.hintPath = new Path();
        // yOffset is negative, so subtracting 2.5 times it puts the caption baseline 37.5 units
        // below the inner top, y = 37.5 at density 1.
        this.hintPath.moveTo(this.innerLeft, this.innerTop - yOffset * 2.5f);
        this.hintPath.lineTo(this.innerRight, this.innerTop - yOffset * 2.5f);
    }


    // Draw the overlay.
    @Override
    public final void onDraw(Canvas canvas) {

        float cornerX, cornerY;

        // Stroke widths within epsilon of zero count as no frame, avoiding an exact float compare.
        if (!(Math.abs(this.frameStroke) < this.epsilon)) {
            framePaint.setColor(this.frameColor);
            framePaint.setStrokeWidth(this.frameStroke);

            cornerX = this.cornerRadius;
            cornerY = this.cornerRadius;
            canvas.drawRoundRect(this.frameLeft, this.frameTop, this.frameRight, this.frameBottom, cornerX, cornerY, this.framePaint);
        }

        // The colour is applied on every draw, so a new backgroundColor shows after the next
        // invalidate; the stroke style draws only the outline.
        this.innerPaint.setColor(this.backgroundColor);
        cornerX = this.innerCorner;
        cornerY = this.innerCorner;

        canvas.drawRoundRect(this.innerLeft, this.innerTop, this.innerRight, this.innerBottom,
                cornerX, cornerY, this.innerPaint);

        // Draw text.
        if (this.overlayState != CaptureController.OverlayState.Off) {

            canvas.drawTextOnPath(this.labelText, this.labelPath, 0.0f, 0.0f, this.labelPaint);
            // caption is read at draw time, so it can change between frames.
            canvas.drawTextOnPath(this.caption, this.hintPath, 0.0f, 0.0f, this.hintPaint);
        }
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Later layout passes return here and keep the first screen position, even if the view has
        // moved since.
        if (this.screenBounds != null) {
            return;
        }

        int[] loc = new int[2];
        this.getLocationOnScreen(loc);

        // Adding 0.5 before the int cast rounds the non-negative edges to the nearest pixel; the
        // on-screen location then shifts them, e.g. (0, 0, 680, 1100) with the view at (0, 120)
        // gives (0, 120, 680, 1220).
        Rect bounds = new Rect((int) (this.innerLeft + 0.5), (int) (this.innerTop + 0.5),
                (int) (this.innerRight + 0.5), (int) (this.innerBottom + 0.5));

        this.screenBounds = new Rect(bounds.left + loc[0], bounds.top + loc[1],
                bounds.right + loc[0], bounds.bottom + loc[1]);

        Point touchPoint = new Point(bounds.right / 2 + loc[0], bounds.bottom / 2 + loc[1]);
    }


    // Consume all touch events.
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Returning true claims every gesture, so touches on this overlay are not passed to views
        // behind it.
        e.getAction();
        return true;
    }

}
