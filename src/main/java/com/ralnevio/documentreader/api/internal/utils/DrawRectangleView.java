/*
 * Camera overlay view that draws a document frame, either a rounded rectangle or four corner
 * brackets, optionally with a drawable fitted inside it. Everything outside a clipping rectangle
 * around the frame is darkened. setFrame turns a target box into frame and clipping geometry, and
 * it may schedule clearRunnable on the main-thread handler to hide the frame after fadeAfter
 * milliseconds. The style setters only store values or reconfigure paints, and onDraw reads them
 * all. Of these methods, only setFrame and clearRunnable request a redraw themselves.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import logging.AppLogger;
import app.util4.MiscHelpers;
import com.ralnevio.common.R;
import com.ralnevio.documentreader.api.ReaderSession;

public class DrawRectangleView extends View {
    /**
     * Stroke width in pixels. setFrame also uses it to inset the frame, so set it before calling
     * setFrame.
     */
    public int strokeWidth;
    /**
     * Length of each corner-bracket arm in shape 1; zero or less draws no frame in that shape.
     */
    public int cameraFrameLineLength;
    /**
     * Delay in milliseconds before an autohide frame is cleared; changing it does not move a hide
     * that is already posted.
     */
    public int fadeAfter;
    /**
     * Applied to framePaint on every draw, so a new drawing colour shows at the next redraw.
     */
    public ColorMatrixColorFilter colorFilter;
    public Paint dimPaint;
    public Drawable customDrawable;

    public float cornerRadius;
    public int frameX;
    public int frameY;
    public int frameWidth;
    public int frameHeight;

    public static final int SHAPE_RECT = 0;
    public int shapeType = SHAPE_RECT;

    /**
     * Bound to the main looper so that clearRunnable and its invalidate run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint = new Paint();
    public final Path path = new Path();
    /** Hides the frame that setFrame drew: the frame shrinks to nothing and the view redraws. */
    public final Runnable clearRunnable = () -> {
        frameWidth = 0;
        frameHeight = 0;
        invalidate();
    };

    public Rect clippingRect;
    public RectF clippingRectF;

    public DrawRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingColor(Color.WHITE);
        // Only the dim paint is replaced here; with 0, the area outside the frame stays fully
        // transparent until setAlpha is called again.
        setAlpha(0);

        setStrokeWidth(10);

        framePaint.setStyle(Paint.Style.STROKE);

        clearPaint.setColor(Color.TRANSPARENT);

        setShapeType(SHAPE_RECT);
        setCameraFrameLineLength((int) context.getResources().getDimension(R.dimen.reg_frame_corner_length));
        context.getResources().getDimension(R.dimen.reg_frame_powered_margin);

        clippingRect = new Rect();
        clippingRectF = new RectF(clippingRect);
        setCornerRadius(10);
    }

    /**
     * Parameters come in the order left, top, width, autohide, height. Example with strokeWidth
     * 10, spacing 8 and box (100, 50, 400, 300): the frame starts at (113, 63) and is 374 by 274.
     * The clipping rectangle runs from (108, 58) to (492, 342), which is the box inset by the
     * spacing and reaches the stroke's outer edge.
     */
    public final void setFrame(final int left, final int top, final int width, final boolean autohide, final int height) {
        final float frameSpacingF = getResources().getDimension(R.dimen.reg_frame_spacing);
        final int halfStrokeWidth = strokeWidth / 2;

        frameX = (int) (left + halfStrokeWidth + frameSpacingF);
        frameY = (int) (top + halfStrokeWidth + frameSpacingF);
        frameWidth = (int) (width - strokeWidth - 2 * frameSpacingF);
        frameHeight = (int) (height - strokeWidth - 2 * frameSpacingF);

        this.clippingRect = new Rect(
            frameX - strokeWidth / 2, frameY - strokeWidth / 2,
            frameX + frameWidth + strokeWidth / 2, frameY + frameHeight + strokeWidth / 2
        );
        this.clippingRectF = new RectF(clippingRect);

        // Cancels any hide posted by an earlier call, so it cannot clear this new frame; a frame
        // set without autohide stays until the next call.
        handler.removeCallbacks(clearRunnable);
        if (autohide) {
            handler.postDelayed(clearRunnable, fadeAfter);
        }

        invalidate();
    }

    public Rect getClippingRect() {
        return clippingRect;
    }

    public void setFadeAfter(int fadeAfter) {
        this.fadeAfter = fadeAfter;
    }

    public void setDrawingColor(int color) {
        // The alpha byte becomes the matrix's alpha scale, alpha/255, so 255 leaves the source
        // alpha unchanged and 0 hides the frame.
        int alpha = ((color >> 24) & 255);
        int red = ((color & 0xff0000) / 65535);
        int green = ((color & 0x00ff00) / 255);
        int blue = ((color & 0x0000ff) >> 0);

        // Every multiplier except alpha is zero, so each pixel drawn with framePaint takes the
        // fixed channel offsets as its colour and keeps only its scaled alpha.
        final float[] stubMatrix = {
            0, 0, 0, 0, red,
            0, 0, 0, 0, green,
            0, 0, 0, 0, blue,
            0, 0, 0, (float) alpha / (float)255, 0
        };

        colorFilter = new ColorMatrixColorFilter(stubMatrix);
    }

    public void setDocFrameRatio(double ratio) {
    }

    public void setFramePositionMultiplier(double framePositionMultiplier) {
    }

    public void setShowLogo(boolean showLogo) {
    }

    public void setFrameWidthOffset(int frameWidthOffset) {
    }

    public void setCustomDrawable(Drawable drawable) {
        this.customDrawable = drawable;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Paint paint = framePaint;
        paint.setColorFilter(colorFilter);
        paint.setStrokeWidth(strokeWidth);

        if (canvas == null) {
            return;
        }

        if (customDrawable != null) {
            // Any exception from sizing or drawing the drawable is caught, so the frame and
            // dimming below are still drawn.
            try {
                // Fits the drawable inside the frame at its own aspect ratio and centres it.
                // Example: a 374 by 274 frame (ratio about 1.36) and a 200 by 100 drawable (ratio
                // 2) give 374 by 187, placed 43 pixels below the frame top.
                double ratio = (double) frameWidth / this.frameHeight;
                double ratioDesired = (double) customDrawable.getMinimumWidth() / customDrawable.getMinimumHeight();

                int logoWidth;
                int logoHeight;
                if (ratio > ratioDesired) {
                    logoHeight = this.frameHeight;
                    logoWidth = (int) (this.frameHeight * ratioDesired);
                } else {
                    logoWidth = frameWidth;
                    logoHeight = (int) (frameWidth / ratioDesired);
                }

                customDrawable.setBounds(frameX + (frameWidth - logoWidth) / 2,
                                         frameY + (this.frameHeight - logoHeight) / 2,
                                         frameX + (frameWidth - logoWidth) / 2 + logoWidth,
                                         frameY + (this.frameHeight - logoHeight) / 2 + logoHeight);
                // save and restore keep the rotation from affecting the frame and dimming drawn
                // afterwards.
                canvas.save();
                canvas.rotate(MiscHelpers.quadrantAngle(0), frameWidth / 2, this.frameHeight / 2);
                customDrawable.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }
        }

        final Path path = this.path;
        path.reset();

        final int left = frameX;
        final int top = frameY;

        // Shape 0 draws a full rounded rectangle and shape 1 draws corner brackets; any other
        // value draws no frame, only the dimming.
        switch (shapeType) {
            case SHAPE_RECT:
                canvas.drawRoundRect(left, top, left + frameWidth, top + this.frameHeight, cornerRadius, cornerRadius, paint);
                break;
            case 1:
                if (cameraFrameLineLength > 0) {
                    final int width = left + frameWidth;
                    final int height = top + this.frameHeight;

                    if (cornerRadius > 0) {
                        // Straight arm segments are drawn only when the arm is longer than the
                        // radius; otherwise each corner is just its quarter arc.
                        if (cameraFrameLineLength > cornerRadius) {
                            canvas.drawLine(left + cornerRadius, top, left + cameraFrameLineLength, top, paint);
                            canvas.drawLine(left, top + cornerRadius, left, top + cameraFrameLineLength, paint);

                            canvas.drawLine(left + cornerRadius, top + frameHeight, left + cameraFrameLineLength, top + frameHeight, paint);
                            canvas.drawLine(left, top + frameHeight - cornerRadius, left, top + frameHeight - cameraFrameLineLength, paint);

                            canvas.drawLine(left + frameWidth - cameraFrameLineLength, top, left + frameWidth - cornerRadius, top, paint);
                            canvas.drawLine(left + frameWidth, top + cornerRadius, left + frameWidth, top + cameraFrameLineLength, paint);

                            canvas.drawLine(left + frameWidth - cameraFrameLineLength, top + frameHeight, left + frameWidth - cornerRadius, top + frameHeight, paint);
                            canvas.drawLine(left + frameWidth, top + frameHeight - cameraFrameLineLength, left + frameWidth, top + frameHeight - cornerRadius, paint);
                        }
                        // Each arc sweeps 90 degrees inside a square of side 2*cornerRadius at its
                        // corner, joining arms that start cornerRadius away from the corner.
                        canvas.drawArc(left, top, left + 2 * cornerRadius, top + 2 * cornerRadius, 180, 90, false, paint); //top-left corner
                        canvas.drawArc(left, top + frameHeight - 2 * cornerRadius, left + 2 * cornerRadius, top + frameHeight, 90, 90, false, paint); //bottom-left
                        canvas.drawArc(left + frameWidth - 2 * cornerRadius, top, left + frameWidth, top + 2 * cornerRadius, -90, 90, false, paint); //top-right
                        canvas.drawArc(left + frameWidth - 2 * cornerRadius, top + frameHeight - 2 * cornerRadius, left + frameWidth, top + frameHeight, 0, 90, false, paint); //bottom-right
                    } else {
                        // With no radius, each corner is one sharp L: move to the end of one arm,
                        // draw a line to the corner, then a line to the end of the other arm.
                        final Path cornersPath = new Path();
                        cornersPath.moveTo(left, top + cameraFrameLineLength);
                        cornersPath.lineTo(left, top);
                        cornersPath.lineTo(left + cameraFrameLineLength, top);

                        cornersPath.moveTo(width - cameraFrameLineLength, top);
                        cornersPath.lineTo(width, top);
                        cornersPath.lineTo(width, top + cameraFrameLineLength);

                        cornersPath.moveTo(left, height - cameraFrameLineLength);
                        cornersPath.lineTo(left, height);
                        cornersPath.lineTo(left + cameraFrameLineLength, height);

                        cornersPath.moveTo(width - cameraFrameLineLength, height);
                        cornersPath.lineTo(width, height);
                        cornersPath.lineTo(width, height - cameraFrameLineLength);

                        canvas.drawPath(cornersPath, paint);
                    }
                }
        }

        // This makes finalCornerRadius equal cornerRadius + strokeWidth/2, the radius of the
        // stroke's outer edge; stroke 10 and radius 10 give 1.5 and 15. With radius 0 the division
        // gives infinity, but the radius then falls back to 0.
        final float roundOffset = strokeWidth / cornerRadius / 2 + 1;
        final float finalCornerRadius = cornerRadius > 0 ? Math.max(cornerRadius * roundOffset, cornerRadius) : 0;

        path.addRoundRect(clippingRectF, finalCornerRadius, finalCornerRadius, Path.Direction.CW);
        // INVERSE_EVEN_ODD makes the path cover everything outside the rounded clipping rectangle,
        // so the clip below limits the dim fill to that outer area.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(path, clearPaint);
        canvas.clipPath(path);
        // dimPaint has no colour set, so its default opaque black comes through the filter as
        // black at opacity backgroundAlpha.
        canvas.drawPaint(dimPaint);
    }

    @Override
    public void setAlpha(float backgroundAlpha) {
        dimPaint = new Paint();
        final float[] dimMatrix = {
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, backgroundAlpha, 0
        };
        final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(dimMatrix);
        dimPaint.setColorFilter(filter);
    }

    public void setShapeType(final int shapeType) {
        this.shapeType = shapeType;
    }

    public void setCornerRadius(final float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setCameraFrameLineLength(final int length) {
        this.cameraFrameLineLength = length;
    }

    public void setCameraFrameLineCap(final Paint.Cap cap) {
        framePaint.setStrokeCap(cap);
    }

    public void setStrokeWidth(final int strokeWidth) {
        this.strokeWidth = strokeWidth;
   }
}
