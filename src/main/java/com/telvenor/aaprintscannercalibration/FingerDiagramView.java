/*
 * Draws a dimmed full-screen overlay with a rounded-rectangle hole and a white outline, and lays
 * out up to five child FingerViews whose positions depend on the capture mode and hand side. The
 * constructor works in a fixed order. The first switch sets the slot mapping and per-mode sizes.
 * Each FingerView constructor reads those outer fields, which is why the views must be built
 * afterwards. Layout params then place each view, and setLayoutParams records the top margin as
 * the view's verticalOffset, which setTargetFinger later shifts for all views together. onDraw
 * sizes the hole from the calibration result and the configured scan type.
 */
package com.telvenor.aaprintscannercalibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import support.LayoutRules;
import app.strings.ClassRegistry;

import java.util.ArrayList;
import java.util.Arrays;

public final class FingerDiagramView extends RelativeLayout {

    /**
     * The three static scales are read by the instance field initializers and the constructor, so
     * they must be set before any instance is created. Changing them later does not resize
     * existing views.
     */
    public static float widthScale;
    public static float heightScale;
    public static float dpScale;

    static {
        // Runs once when the class is initialized, before any instance exists.
        ClassRegistry.register(FingerDiagramView.class, 341);
    }

    public final float cornerRadius = 25.0f * dpScale; // corner radius of the scan area outline
    /**
     * Per-instance design size. onDraw recomputes the same products as truncated ints.
     */
    public final float designWidth = 1440.0f * CalibrationScreen.screenWidth;
    public final float designHeight = 2560.0f * CalibrationScreen.screenHeight;
    public final Paint outlinePaint = new Paint();
    /**
     * With designWidth 1440, thumbSize is 288. Index, middle and ring start from that value, and
     * pinky starts at 216. The constructor may scale all of these.
     */
    public float thumbSize = (designWidth - 0) * 0.2F;
    public float indexSize = thumbSize;
    public float middleSize = thumbSize;
    public float ringSize = thumbSize;
    public float pinkySize = thumbSize * 0.75f;
    public float sideOffset = 300.0f * dpScale;
    public final Paint cutoutPaint = new Paint();
    public final Paint fingerStrokePaint;
    public final long rotateDelay = 500;
    public final int activeColor = ColorUtil.withAlpha(Color.BLACK, ColorUtil.Config.activeAlpha);
    public final int inactiveColor = ColorUtil.withAlpha(Color.BLACK, ColorUtil.Config.inactiveAlpha);
    /**
     * These widths are fractions of designHeight by default. The four-finger modes recompute them
     * from designWidth instead.
     */
    public float thumbWidth = 0.44f * designHeight;
    public float indexWidth = 0.74f * designHeight;
    public float middleWidth = 0.96000004f * designHeight;
    public float ringWidth = 0.9f * designHeight;
    public float pinkyWidth = 0.65999997f * designHeight;
    public final float fallbackWidth = 0.7f * designHeight;
    public final float gap = 50.0f * dpScale;
    public float spacing = 0.4f * designHeight;
    public final float sideRatio = 0.65f;
    /**
     * Adding 0.5 before the int cast rounds non-negative values half up. For example, widthScale
     * 0.75 gives 300.5, which becomes 300. Used as the extra outward shift of the four-finger
     * bounds.
     */
    public final int scaledMargin = (int) (400 * widthScale + 0.5);
    public int strokeColor;
    public final float strokeAlpha = 0.5f;
    public final float strokeWidth = 5 * dpScale;
    /**
     * Guards fingerTypes in setFingerTypes.
     */
    public final Object lock = new Object();
    public final ArrayList<FingerType> fingerTypes = new ArrayList<FingerType>();
    /**
     * Fixed at five entries. Entries not filled for the chosen mode and side stay null, and every
     * loop over the array skips nulls.
     */
    public final FingerView[] fingerViews = new FingerView[5];

    public final ArrayList<FingerType> displayFingers = new ArrayList<FingerType>();
    /**
     * Scaled by the mode multiplier in the constructor before any FingerView reads it.
     */
    public float fourFingerHeight = 560.0f * dpScale * 0.85f;
    public final Object rotationLock = new Object();
    public final float[] fingerOffsets = new float[5];
    /**
     * Base size of the onDraw cutout before the calibration scale and scan-type scalars are
     * applied.
     */
    public float targetWidth = 500.0f;
    public float targetHeight = 500.0f;
    public int backgroundColor = ColorUtil.withAlpha(Color.BLACK, ColorUtil.Config.activeAlpha);
    public boolean backgroundActive = true;
    public Side side = Side.Left;
    public CaptureMode captureMode = CaptureMode.FourFinger;
    public float angle;
    /**
     * A starting value of -1 lets the first setAngle call pass the 500 ms throttle.
     */
    public long lastRotateTime = -1;
    /**
     * In the four-finger modes, each FingerView constructor sets this to 0, so the layout loop
     * adds 0 there.
     */
    public int topOffset = (int) (250.0f * heightScale + 0.5);
    // Indices into fingerViews: the first four for the left hand, the last four for the right hand
    public int firstSlot = 1;
    public int secondSlot = 2;
    public int thirdSlot = 3;
    public int fourthSlot = 4;
    public int fifthSlot = 3;
    public int sixthSlot = 2;
    public int seventhSlot = 1;
    public int eighthSlot = 0;

    public FingerDiagramView(Context context, Side side, CaptureMode captureMode) {
        super(context, null);

        this.side = side;

        this.captureMode = captureMode;

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        float multiplier = 1;

        // Selects the slot mapping, sizes and initial displayFingers for the mode. A mode not
        // listed keeps multiplier 1 and the default slots.
        switch (captureMode) {
            case FourFinger:
            case ThreeOne:
                firstSlot = 0;
                secondSlot = 1;
                thirdSlot = 2;
                fourthSlot = 3;
                fifthSlot = 0;
                sixthSlot = 1;
                seventhSlot = 2;
                eighthSlot = 3;

                // Four-finger widths are based on designWidth rather than designHeight, and the
                // per-finger sizes are left unscaled.
                multiplier = 0.75f;
                thumbWidth = designWidth * 0.44f;
                indexWidth = designWidth * 0.74f;
                middleWidth = designWidth * 0.96000004f;
                ringWidth = designWidth * 0.9f;
                pinkyWidth = designWidth * 0.65999997f;
                displayFingers.add(FingerType.LI);
                displayFingers.add(FingerType.LM);
                displayFingers.add(FingerType.LR);
                displayFingers.add(FingerType.LL);
                displayFingers.add(FingerType.RI);
                displayFingers.add(FingerType.RM);
                displayFingers.add(FingerType.RR);
                displayFingers.add(FingerType.RL);
                break;
            case TwoFinger:
                firstSlot = 0;
                secondSlot = 1;
                thirdSlot = 2;
                fourthSlot = 3;
                // The right hand swaps columns within each pair (RI at 1, RM at 0, RR at 3, RL at
                // 2), mirroring the left hand's LI at 0 and LM at 1.
                fifthSlot = 1;
                sixthSlot = 0;
                seventhSlot = 3;
                eighthSlot = 2;

                multiplier = 2.0f;
                // thumbSize is not scaled here. Only the four non-thumb sizes double.
                indexSize *= multiplier;
                middleSize *= multiplier;
                ringSize *= multiplier;
                pinkySize *= multiplier;
                spacing *= 0.75f;

                indexWidth = 0.86f * designHeight * 0.75f;
                middleWidth *= 0.75f;
                ringWidth *= 0.85f;
                pinkyWidth = 0.65f * designHeight * 0.85f;

                displayFingers.add(FingerType.LI);
                displayFingers.add(FingerType.LM);
                displayFingers.add(FingerType.RI);
                displayFingers.add(FingerType.RM);
                break;
            case OneFinger:
                // OneFinger keeps the default slots. Left is LT 0, LI 1, LM 2, LR 3, LL 4. Right
                // is RT 4, RI 3, RM 2, RR 1, RL 0. The thumb scales by 2.244 and the other fingers
                // by 2.2.
                multiplier = 2.2f;

                thumbSize *= 2.244f;
                indexSize *= multiplier;
                middleSize *= multiplier;
                ringSize *= multiplier;
                pinkySize *= multiplier;

                indexWidth *= 0.75f;
                middleWidth *= 0.75f;
                ringWidth *= 0.85f;
                pinkyWidth *= 0.85f;

                // This single entry matches none of the finger types given to the views below.
                displayFingers.add(FingerType.Null);
                break;
        }

        // With designWidth 1440 in TwoFinger mode, this is 1440 × 0.2 × 2 = 576. It is the column
        // width used by the two-finger layout.
        float fingerSize = (designWidth - 0) * 0.2f * multiplier;
        // Scaled here, after the switch but before the views are built, so every FingerView sees
        // the final values.
        fourFingerHeight *= multiplier;
        sideOffset *= multiplier;

        // 0.5 × 255 = 127.5 truncates to 127. Shifted into the alpha byte and ORed with 0xffffff,
        // this gives 0x7FFFFFFF: white at half alpha.
        strokeColor = (byte) (int) (strokeAlpha * 255.0f) << 24 | 0xffffff;

        fingerStrokePaint = new Paint();
        fingerStrokePaint.setStrokeWidth(strokeWidth);
        fingerStrokePaint.setColor(strokeColor);
        fingerStrokePaint.setAntiAlias(true);
        fingerStrokePaint.setDither(false);
        outlinePaint.setStrokeWidth(10.0f * dpScale);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);
        cutoutPaint.setStyle(Paint.Style.FILL);
        cutoutPaint.setAntiAlias(true);
        cutoutPaint.setDither(true);
        // CLEAR erases every pixel the shape covers, which turns the cutout into a transparent
        // hole in the background fill.
        final PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        cutoutPaint.setXfermode(mode);

        // Builds only the current hand's views into the slots mapped above, then gives each one
        // layout params. setLayoutParams records the top margin as the view's verticalOffset.
        switch (captureMode) {
            case FourFinger:
            case ThreeOne:
                if (side == Side.Left) {
                    fingerViews[firstSlot] = new FingerView(context, FingerType.LI);
                    fingerViews[secondSlot] = new FingerView(context, FingerType.LM);
                    fingerViews[thirdSlot] = new FingerView(context, FingerType.LR);
                    fingerViews[fourthSlot] = new FingerView(context, FingerType.LL);
                } else {
                    fingerViews[fifthSlot] = new FingerView(context, FingerType.RI);
                    fingerViews[sixthSlot] = new FingerView(context, FingerType.RM);
                    fingerViews[seventhSlot] = new FingerView(context, FingerType.RR);
                    fingerViews[eighthSlot] = new FingerView(context, FingerType.RL);
                }
                // Stacks the four views in rows of fourFingerHeight, centered vertically, and
                // aligns them to the parent's edge on the hand's side.
                for (int i = 0; i < fingerViews.length; i++) {
                    if (fingerViews[i] != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        float rowSize = fourFingerHeight + 0.0f;
                        // With dpScale and the screen factors at 1, the row height is 560 × 0.85 ×
                        // 0.75 = 357. The four rows take 1428 of 2560, so the first row starts at
                        // (2560 − 1428) / 2 = 566, and index 1 starts at 923.
                        int verticalOffset = (int) (rowSize * i + (designHeight - 4.0f * rowSize) / 2.0f + 0.5);
                        verticalOffset += topOffset;
                        if (side == Side.Left) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        }
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.setMargins(0, verticalOffset, 0, 0);
                        params.width = (int) (designWidth + 0.5);
                        params.height = (int) (fourFingerHeight + 0.5);
                        fingerViews[i].setLayoutParams(params);
                        addView(fingerViews[i]);
                    }
                }
                break;
            case TwoFinger:
                if (side == Side.Left) {
                    fingerViews[firstSlot] = new FingerView(context, FingerType.LI);
                    fingerViews[secondSlot] = new FingerView(context, FingerType.LM);
                    fingerViews[thirdSlot] = new FingerView(context, FingerType.LR);
                    fingerViews[fourthSlot] = new FingerView(context, FingerType.LL);
                } else {
                    fingerViews[fifthSlot] = new FingerView(context, FingerType.RI);
                    fingerViews[sixthSlot] = new FingerView(context, FingerType.RM);
                    fingerViews[seventhSlot] = new FingerView(context, FingerType.RR);
                    fingerViews[eighthSlot] = new FingerView(context, FingerType.RL);
                }
                for (int i = 0; i < fingerViews.length; i++) {
                    if (fingerViews[i] != null) {
                        RelativeLayout.LayoutParams params = LayoutRules.createRelativeParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT);
                        // Even indices go in the left column and odd indices in the right. With
                        // designWidth 1440 and fingerSize 576, the first column starts at (1440 −
                        // 1152) / 2 = 144 and the second at 720.
                        int horizontalOffset = (int) ((i % 2) * fingerSize + (designWidth - (fingerSize * 2.0f + 0.0f)) / 2.0f + 0.5);
                        params.setMargins(horizontalOffset, 0, 0, 0);
                        params.width = (int) (fingerSize + 0.5);
                        params.height = (int) (designHeight + 0.5);
                        fingerViews[i].setLayoutParams(params);
                        addView(fingerViews[i]);
                    }
                }
                // Because lastRotateTime starts at -1, this call is accepted and sets every view's
                // rotation to zero.
                if (side == Side.Left)
                    setAngle(0.0f);
                else setAngle(-0.0f);
                break;
            case OneFinger:
                if (side == Side.Left) {
                    fingerViews[0] = new FingerView(context, FingerType.LT);
                    fingerViews[firstSlot] = new FingerView(context, FingerType.LI);
                    fingerViews[secondSlot] = new FingerView(context, FingerType.LM);
                    fingerViews[thirdSlot] = new FingerView(context, FingerType.LR);
                    fingerViews[fourthSlot] = new FingerView(context, FingerType.LL);
                } else {
                    fingerViews[4] = new FingerView(context, FingerType.RT);
                    fingerViews[fifthSlot] = new FingerView(context, FingerType.RI);
                    fingerViews[sixthSlot] = new FingerView(context, FingerType.RM);
                    fingerViews[seventhSlot] = new FingerView(context, FingerType.RR);
                    fingerViews[eighthSlot] = new FingerView(context, FingerType.RL);
                }

                for (int i = 0; i < fingerViews.length; i++) {
                    if (fingerViews[i] != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


                        float verticalSize;
                        // The size is chosen by array position, not by the finger stored there.
                        // Positions 0 and 4 always get thumbSize, whichever hand is used.
                        if (i == 0 || i == 4) {
                            verticalSize = thumbSize;
                        } else if (i == firstSlot || i == fifthSlot) {
                            verticalSize = indexSize;
                        } else if (i == secondSlot || i == sixthSlot || i == thirdSlot || i == seventhSlot) {
                            verticalSize = ringSize;
                        } else {
                            verticalSize = pinkySize;
                        }

                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        // This value is the left margin. It centers the column: with designWidth
                        // 1440 and thumbSize 288 × 2.244 = 646.272, it gives (1440 − 646.272) / 2
                        // + 0.5, which truncates to 397.
                        int verticalOffset = (int) (((designWidth - verticalSize) / 2.0f) + 0.5);

                        params.setMargins(verticalOffset, 0, 0, 0);
                        params.width = (int) (verticalSize + 0.5);
                        params.height = (int) (designHeight + 0.5);
                        fingerViews[i].setLayoutParams(params);
                        addView(fingerViews[i]);
                    }
                }
                break;
        }

        // Starts with the active color, and invalidates so that onDraw paints it.
        setBackgroundActive(backgroundActive);
    }

    // Sets the vertical offset of every finger view from fingerOffsets
    private void setFingerOffsets(float offset) {
        FingerView[] views = fingerViews;
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                FingerView view = views[i];
                if (view != null) {
                    // The offset argument is multiplied by zero, so each view receives only its
                    // fingerOffsets entry, truncated to int.
                    view.verticalOffset = (int) (0.0f * offset + fingerOffsets[i]);
                }
            }
        }
    }

    public final int getVerticalShift() {
        int verticalShift = 0;
        // Only the CreditCard scan type moves the cutout. With dpScale 2, the shift is -600, which
        // raises the rectangle by 600 pixels.
        if (ColorUtil.Config.scanType == ScanType.CreditCard) {
            verticalShift = -(int) ((300.0f * dpScale) + 0.5); // Move the rounded rect upwards
        }
        return verticalShift;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh Paint and Rect are allocated on every draw.
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setDither(false);
        // Fill the whole screen with the background color
        p.setColor(backgroundColor);
        // drawPaint covers the whole clip, so the hole drawn later is cut out of this fill.
        canvas.drawPaint(p);
        Rect rect = new Rect();
        int screenWidth = (int) (1440 * CalibrationScreen.screenWidth);
        int screenHeight = (int) (2560 * CalibrationScreen.screenHeight);

        DetectionInfo input = CalibrationHolder.getCalibrationResult();
        // The calibration result's left and top fields serve as the frame's width and height.
        int realWidth = input.left;

        int realHeight = input.top;

        double widthScalar = 0;
        double heightScalar = 0;

        // The screen width is divided by realHeight and the screen height by realWidth. For a 1440
        // × 2560 screen and a 1920 × 1080 frame, both ratios are 1.333, so the 500-unit target
        // becomes 666.7. A zero frame dimension makes float division return Infinity.
        float scale = Math.max(screenWidth / (float) realHeight, screenHeight / (float) realWidth);
        float width = targetWidth * scale;
        float height = targetHeight * scale;

        // A scan type not listed leaves both scalars at 0, which collapses the rectangle to zero
        // size, so no hole or outline appears.
        switch (ColorUtil.Config.scanType) {
            case CreditCard:
                widthScalar = 3.4375;
                heightScalar = 4.9375;
                break;
            case GovernmentId:
                widthScalar = 2.125;
                heightScalar = 3.37;
                break;
            case Passport:
                widthScalar = 1.0;
                heightScalar = 1.0;
                break;
        }

        width *= widthScalar;
        height *= heightScalar;

        int verticalShift = getVerticalShift();

        // The rectangle is centered on the design screen, then shifted vertically. For a Passport
        // scan with width and height 666.7 on a 1440 × 2560 screen, left is 386, right is 1052,
        // top is 946 and bottom is 1612.
        rect.left = (int) ((screenWidth - width) / 2.0f);
        rect.right = (int) (rect.left + width);
        rect.top = (int) ((screenHeight - height) / 2.0f) + verticalShift;
        // The same rect feeds the cutout and then the outline. The cutout must come first, because
        // CLEAR drawn afterwards would also erase the outline's pixels.
        rect.bottom = (int) (rect.top + height);

        // Cut out the area where they can take a picture
        canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius, cornerRadius, cutoutPaint);

        // Draw a rounded outline around the area where they can take a picture
        canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius, cornerRadius, outlinePaint);
    }

    public final void setFingerStrokeOn(boolean on) {
    }

    public final void setFingerStrokeColor(int color) {
        // The caller's alpha is replaced with the half-alpha byte (127), so only the color's RGB
        // part is kept.
        strokeColor = ColorUtil.withAlpha(color, (byte) (strokeAlpha * 255.0f));
        if (fingerStrokePaint != null) {
            fingerStrokePaint.setColor(strokeColor);
        }
    }

    public final CaptureMode getCaptureType() {
        return captureMode;
    }

    public final float getAngle() {
        // The four-finger modes report a fixed ±90 degrees by side and ignore the stored angle.
        // The other modes return the last angle that setAngle accepted.
        if (this.captureMode == CaptureMode.FourFinger || this.captureMode == CaptureMode.ThreeOne) {
            if (this.side == Side.Left) {
                return 90;
            } else {
                return -90;
            }
        }
        return this.angle;
    }

    public final LicenseStatus getFingerRect() {
        LicenseStatus rect = new LicenseStatus();
        if (this.captureMode == CaptureMode.FourFinger || this.captureMode == CaptureMode.ThreeOne) {
        } else if (this.captureMode == CaptureMode.OneFinger) {

        }
        return rect;
    }

    /**
     * Switches the background between the active and the inactive color.
     */
    public final void setBackgroundActive(boolean updateType) {
        // The lock keeps the flag and the chosen color consistent with each other. invalidate runs
        // outside it and makes onDraw repaint with the new color.
        synchronized (this) {
            this.backgroundActive = updateType;
            backgroundColor = backgroundActive ? activeColor : inactiveColor;
        }
        invalidate();
    }

    public final void setAngle(float angle) {
        long now = System.currentTimeMillis();
        // Calls within 500 ms of the last accepted one are dropped without storing the angle.
        // After a call is accepted at t = 1000, a call at 1400 is ignored and one at 1500 is
        // applied.
        if (now - lastRotateTime < rotateDelay) {
            return;
        }
        this.angle = angle;
        lastRotateTime = now;
        for (int i = 0; i < fingerViews.length; i++) {
            if (fingerViews[i] != null) {
                fingerViews[i].setRotation(angle);
            }
        }
        invalidate();
    }

    public final void setDisplayFingers(FingerType[] displayFingers) {
        this.displayFingers.clear();
        // A null array throws NullPointerException here. Duplicate entries are kept but have no
        // extra effect on visibility.
        for (FingerType finger : displayFingers) {
            this.displayFingers.add(finger);
        }

        for (int i = 0; i < fingerViews.length; i++) {
            if (fingerViews[i] != null) {
                if (!this.displayFingers.contains(fingerViews[i].finger)) {
                    // INVISIBLE hides the view but keeps its layout space, so the other views do
                    // not move.
                    fingerViews[i].setVisibility(View.INVISIBLE);
                } else {
                    fingerViews[i].setVisibility(View.VISIBLE);
                }
            }
        }

        invalidate();
    }

    /**
     * Sets the finger types to scan in capture.
     *
     * @param fingerTypes The set of fingers to scan in capture
     */
    public final void setFingerTypes(final FingerType[] fingerTypes) {
        // Both branches clear the list first, so a null argument leaves it empty. The array's
        // elements are copied into the list, so later writes to the caller's array do not change
        // it.
        synchronized (lock) {
            if (fingerTypes == null) {
                this.fingerTypes.clear();
            } else {
                this.fingerTypes.clear();
                this.fingerTypes.addAll(Arrays.asList(fingerTypes));
            }
        }
    }

    /**
     * Moves every finger view vertically by one shared amount, so that the chosen finger's outline
     * midpoint lands at a fixed fraction of the design height. If no view holds the finger, the
     * offsets stay unchanged.
     */
    public final void setTargetFinger(FingerType finger) {
        int totalOffset = 0;
        FingerView view = null;
        if (this.fingerViews != null) {
            for (int i = 0; i < this.fingerViews.length; i++) {
                if (this.fingerViews[i] != null && this.fingerViews[i].finger == finger) {
                    view = this.fingerViews[i];
                    break;
                }
            }
            if (view != null) {
                float top;
                switch (view.finger) {
                    case LI:
                    case RI:
                        top = 0.45f;
                        break;
                    case LR:
                    case RR:
                        top = 0.55f;
                        break;
                    case LL:
                    case RL:
                        top = 0.6f;
                        break;
                    default:
                        top = 0.5f;
                        break;
                }
                // For an index finger at a 2560 design height, the target is 2560 × 0.45 = 1152.
                // Thumb and middle use the default 0.5.
                int targetYNoMargin = (int) ((CalibrationScreen.screenHeight * 2560.0f) * top);
                // In four-finger mode with a 357 row and a 5-pixel stroke, bounds run from 2.5 to
                // 354.5, so the midpoint is 178. LI sits at verticalOffset 566, so totalOffset is
                // 1152 − (566 + 178) = 408.
                if (view.bounds != null) {
                    // bottom plus half of top minus bottom is the outline's midpoint, whichever
                    // edge is greater. Every view moves by the same amount, so spacing is kept. A
                    // second call with the same finger adds zero because that view already sits
                    // at the target.
                    totalOffset = targetYNoMargin - (view.verticalOffset + (int) (view.bounds.bottom + (view.bounds.top - view.bounds.bottom) / 2.0f));
                }
            }
        }
        // Applies the shift to all non-null views, including hidden ones.
        for (int i = 0; i < (this.fingerViews != null ? this.fingerViews.length : 0); i++) {
            if (this.fingerViews[i] != null) {
                this.fingerViews[i].verticalOffset += totalOffset;
            }
        }
    }

    /**
     * An inner class. Its constructor reads the outer view's sizes, mode, side and offsets, so it
     * must run after the outer constructor has set them, and each instance's bounds are fixed from
     * then on.
     */
    public final class FingerView extends View {
        public final RectF bounds;
        public final Object viewLock = new Object();
        public final FingerType finger;
        public int verticalOffset;
        public float fingerWidth;
        public float fingerHeight;

        public FingerView(Context context, FingerType finger) {
            super(context, null);

            // The margin and side offset push the four-finger bounds past the view's own edge on
            // the hand's side.
            final float initialOffset = scaledMargin;
            final float staggeringDX = sideOffset;
            final float rowHeight = designHeight;
            fingerWidth = fallbackWidth;
            this.finger = finger;

            float thumbVerticalSize = thumbSize;

            // Sets the width and height for the finger. Any other type, such as Null, keeps
            // fallbackWidth and a height of 0.
            switch (this.finger) {
                case LT:
                case RT:
                    fingerWidth = thumbWidth;
                    thumbVerticalSize = thumbSize;
                    fingerHeight = thumbVerticalSize;
                    break;
                case LI:
                case RI:
                    fingerWidth = indexWidth;
                    thumbVerticalSize = indexSize;
                    fingerHeight = thumbVerticalSize;
                    break;
                case LM:
                case RM:
                    fingerWidth = middleWidth;
                    thumbVerticalSize = middleSize;
                    fingerHeight = thumbVerticalSize;
                    break;
                case LR:
                case RR:
                    fingerWidth = ringWidth;
                    thumbVerticalSize = ringSize;
                    fingerHeight = thumbVerticalSize;
                    break;
                case LL:
                case RL:
                    fingerWidth = pinkyWidth;
                    thumbVerticalSize = pinkySize;
                    fingerHeight = thumbVerticalSize;
                    break;
            }
            // Four-finger modes give every finger the same row height. OneFinger gives every
            // finger the same fallback width.
            if (captureMode == CaptureMode.FourFinger || captureMode == CaptureMode.ThreeOne) {
                fingerHeight = fourFingerHeight;
            } else if (captureMode == CaptureMode.OneFinger) {
                fingerWidth = fallbackWidth;
            }
            float halfStroke = strokeWidth / 2.0f;
            float left, bottom, top, right;

            if (captureMode == CaptureMode.FourFinger || captureMode == CaptureMode.ThreeOne) {
                // This writes the outer field, which is why the outer layout loop adds 0 in these
                // modes.
                topOffset = 0;
                if (side == Side.Left) {
                    // In these modes top is the larger value and bottom the smaller, so the RectF
                    // is stored with its vertical edges reversed. setTargetFinger's midpoint
                    // formula works either way.
                    top = fingerHeight - halfStroke;
                    bottom = halfStroke + 0.0f;
                    left = 0.0f - staggeringDX - initialOffset;
                    right = fingerWidth - halfStroke - initialOffset;
                } else {
                    top = fingerHeight - halfStroke;
                    bottom = halfStroke + 0.0f;
                    left = designWidth - (fingerWidth + halfStroke) + initialOffset;
                    right = designWidth + staggeringDX + initialOffset;
                }
            } else if (captureMode == CaptureMode.TwoFinger) {
                // Here fingerHeight is the horizontal extent. With designHeight 2560 and
                // indexWidth 0.86 × 2560 × 0.75 = 1651.2, LI spans top 961.3 to bottom 961.3 +
                // 1651.2 × 0.65 = 2034.58.
                left = 0.0f + halfStroke;
                right = fingerHeight - halfStroke;
                top = rowHeight - fingerWidth + halfStroke + gap;
                bottom = fingerWidth * sideRatio + top;
            } else {
                // Covers OneFinger and any unlisted mode. The height comes from spacing rather
                // than from the finger's width.
                left = 0.0f + halfStroke;
                right = fingerHeight - halfStroke;
                top = rowHeight - fingerWidth + halfStroke;
                bottom = top + spacing;
            }

            this.bounds = new RectF(left, top, right, bottom);
        }

        @Override
        public final void onDraw(Canvas canvas) {
        }

        /**
         * Only RelativeLayout.LayoutParams are accepted, and any other type throws
         * ClassCastException. Every call resets verticalOffset to the top margin, discarding
         * shifts made by setTargetFinger.
         */
        @Override
        public final void setLayoutParams(ViewGroup.LayoutParams params) {
            super.setLayoutParams(params);
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            int leftMargin = relativeParams.leftMargin;
            int topMargin = relativeParams.topMargin;
            this.verticalOffset = topMargin;
        }

        @Override
        public final void setRotation(float degrees) {
            super.setRotation(degrees);
            synchronized (viewLock) {
            }
        }
    }
}
