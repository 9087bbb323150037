/*
 * Builds a circular gauge: a square dial on top, whose ring shows where a value sits between a
 * minimum and a maximum, a number at its centre and a label strip below. setValue clamps the value
 * and drives the arc, the tick and the centre text. setValidRange turns a sub-range into angles
 * for a highlighted band. updateColors picks white, green or grey for each part. Each public
 * change is made under the object's lock and then requests a redraw, which DialView paints from
 * these shared fields.
 */
package com.telvenor.aaprintscannercalibration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CalibrationDial extends RelativeLayout {
    /**
     * Bounds of the dial. The constructor raises maxValue by one when both are equal, so the spans
     * used as divisors are not zero.
     */
    public int minValue;
    public int maxValue;
    /**
     * Side of the square dial in pixels. dialSizeCopy holds the same number and serves as the
     * vertical extent in DialView.
     */
    public final int dialSize;
    public final int dialSizeCopy;
    public final int subLabelHeight;
    public final int arcRadius;
    public final Paint arcPaint;
    public final Paint tickPaint;
    public final Paint validSectionPaint;
    public final Paint trackPaint;
    public final Paint validArcPaint;
    public String label;
    /**
     * Although it is named diameter, this is the control's total height: the dial plus the label
     * strip.
     */
    public int diameter;
    public TextView labelView;
    public TextView valueView;

    /**
     * Raw value from the last setValue, not clamped. It is shown when displayActualValue is on,
     * and it decides whether the tick is drawn.
     */
    public int value;
    /**
     * Clamped into the bounds by setValidRange. Both start at 0, so before any call only a value
     * of 0 counts as valid.
     */
    public int validMin;

    public int validMax;

    public float startAngle;
    public float sweepAngle;

    public boolean drawTicker;
    public boolean drawArc;
    public boolean displayActualValue;
    public boolean drawTrack;
    public boolean inactive;
    public boolean drawValidSection;
    public boolean drawValidArc;
    public boolean drawValidValue;
    public boolean drawValidTicker;
    /**
     * Clamped value that sets the arc's sweep and the tick's angle. While inactive it is held at
     * maxValue, so the arc forms a full ring.
     */
    public int currentValue;
    /**
     * Always 0, so adding it to the valid band's start angle leaves that angle unchanged.
     */
    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }
    public final int normalColor;
    public final int validColor;
    public final int inactiveColor;
    public final float subTextSize;
    /**
     * Added only to the number shown at the centre, never to the values used for drawing or for
     * validity.
     */
    public int offset;

    public CalibrationDial(Context context, Config config) {
        super(context, null);
        normalColor = Color.WHITE;
        validColor = Color.GREEN;
        inactiveColor = Color.GRAY;
        labelView = null;
        valueView = null;
        drawTicker = false;
        drawArc = true;
        displayActualValue = false;
        drawTrack = false;
        inactive = false;
        drawValidSection = false;
        drawValidArc = false;
        drawValidValue = false;
        drawValidTicker = false;
        // The smaller screen figure scales every size. With a factor of 2 the dial is 500 pixels
        // square, the radius 230 and the stroke 20. Without a density the control is then 700
        // pixels tall.
        float displaySize = Math.min(config.screenWidth, config.screenHeight);
        float dialExtent = 250 * displaySize;
        int dialPixels = (int) (dialExtent + 0.5);
        diameter = (int) (350 * displaySize + 0.5);
        currentValue = config.initialValue;
        this.maxValue = config.maxValue;
        this.minValue = config.minValue;
        // With min and max both 5, max becomes 6 and the dial spans one step.
        if (this.minValue == this.maxValue) {
            this.maxValue = this.minValue + 1;
        }
        float displayDensity = config.density;
        double labelBoxHeight;
        // A density below 1e-06 counts as none. Otherwise the label text and strip follow the
        // density: at density 3 the text is 60 pixels, the strip 300 pixels, and the total height
        // is the dial plus 300.
        if (displayDensity >= 1e-06) {
            subTextSize = (int) (20 * displayDensity + 0.5);
            float densityHeight = displayDensity * 100;
            this.diameter = (int) (dialExtent + densityHeight + 0.5f);
            labelBoxHeight = densityHeight;
        } else {
            subTextSize = (int) (20 * displaySize + 0.5);
            labelBoxHeight = 100 * displaySize;
        }
        this.subLabelHeight = (int) (labelBoxHeight + 0.5);
        this.dialSize = dialPixels;
        this.dialSizeCopy = this.dialSize;
        // At factor 1 the dial is 250 wide with its centre at 125. A radius of 115 puts the ring's
        // box at 10 to 240, and the 10-pixel stroke, 5 on each side, stays inside the view.
        this.arcRadius = (int) (115 * displaySize + 0.5);
        float arcWidth = 10.0f * displaySize;
        int labelHeight = (int) (200 * displaySize + 0.5);
        float labelTextSize = (int) (30 * displaySize + 0.5);
        // All five paints share one stroke width and style. Their starting colours last only until
        // the first updateColors call.
        arcPaint = new Paint();
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        validArcPaint = new Paint();
        validArcPaint.setColor(Color.GREEN);
        validArcPaint.setStrokeWidth(arcWidth);
        validArcPaint.setStyle(Paint.Style.STROKE);
        validArcPaint.setAntiAlias(true);
        validArcPaint.setDither(true);
        validSectionPaint = new Paint();
        validSectionPaint.setColor(Color.GREEN);
        validSectionPaint.setStrokeWidth(arcWidth);
        validSectionPaint.setStyle(Paint.Style.STROKE);
        validSectionPaint.setAntiAlias(true);
        validSectionPaint.setDither(true);
        trackPaint = new Paint();
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(arcWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);
        tickPaint = new Paint();
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(arcWidth);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);
        RelativeLayout dialContainer = new RelativeLayout(context, null);
        RelativeLayout.LayoutParams dialParams = new RelativeLayout.LayoutParams(dialSize, dialSize);
        dialParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dialContainer.setLayoutParams(dialParams);
        addView(dialContainer);
        dialView = new DialView(context);
        dialView.setLayoutParams(new RelativeLayout.LayoutParams(dialSize, dialSize));
        dialContainer.addView(dialView);
        TextView valueText = new TextView(context, null);
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(labelHeight, RelativeLayout.LayoutParams.WRAP_CONTENT);
        valueParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        valueText.setLayoutParams(valueParams);
        valueText.setTextColor(Color.WHITE);
        // These sizes are already in pixels, so they are applied as pixels and not as sp.
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        valueText.setGravity(Gravity.CENTER);
        dialContainer.addView(valueText);
        valueView = valueText;
        // In both sizing branches its height is about the total height minus the dial, so it fills
        // the space below the square container.
        TextView labelTextView = new TextView(context, null);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(dialSize, subLabelHeight);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        labelTextView.setLayoutParams(labelParams);
        labelTextView.setTextColor(Color.WHITE);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        labelTextView.setGravity(Gravity.CENTER);
        addView(labelTextView);
        labelView = labelTextView;
        if (label != null) {
            labelTextView.setText(label);
        }
        setLayoutParams(new RelativeLayout.LayoutParams(dialSize, diameter));
        // A ViewGroup skips its own onDraw by default; clearing this flag lets the onDraw below
        // run.
        setWillNotDraw(false);
    }

    /**
     * Example with bounds 0 to 100 and offset 0: setValue(130) stores 130 as value and 100 as
     * currentValue. It shows 100, or 130 when displayActualValue is on and the dial is active.
     * While inactive the arc is full and the text shows the clamped number.
     */
    public final void setValue(int value) {
        synchronized (this) {
            this.value = value;
            int clamped = value;
            if (clamped < this.minValue) {
                clamped = this.minValue;
            } else if (clamped > this.maxValue) {
                clamped = this.maxValue;
            }
            currentValue = clamped;
            if (inactive) {
                currentValue = this.maxValue;
            }
            if (valueView != null) {
                String displayValue = displayActualValue && !inactive ? Integer.toString(value + offset) : Integer.toString(clamped + offset);
                valueView.setText(displayValue);
            }
            if (dialView != null) {
                dialView.invalidate();
            }
            // Colours are refreshed after currentValue changes, because validity is judged on the
            // clamped value.
            updateColors();
            invalidate();
        }
    }

    /**
     * Turns the sub-range into angles measured from the dial's top. With bounds 0 to 200 and a
     * range of 50 to 150, the band starts at 90 degrees and sweeps 180. Colours are not refreshed
     * here; they follow the new range on the next setValue or setInactive.
     */
    public final void setValidRange(int minRange, int maxRange) {
        synchronized (this) {
            if (minRange < minValue) {
                minRange = minValue;
            }
            if (maxRange > maxValue) {
                maxRange = maxValue;
            }
            validMax = maxRange;
            validMin = minRange;
            float rangeSize = maxValue - minValue;
            if (rangeSize < 1e-06) {
                rangeSize = 1.0f;
            }
            float angle = (maxRange - minRange) / rangeSize * 360.0f;
            float startAngleValue = ((minRange - minValue) / rangeSize) * 360.0f;
            startAngle = startAngleValue;
            sweepAngle = angle;
            if (dialView != null) {
                dialView.invalidate();
            }
            invalidate();
        }

    }

    public final void setLabel(String text) {
        synchronized (this) {
            label = text;
            if (labelView != null) {
                labelView.setText(text);
            }
        }
    }

    public final class DialView extends View {
        public DialView(Context context) {
            super(context, null);
        }

        /**
         * Paints in this order: the full track ring, the value arc, the valid part of that arc,
         * the valid band and the tick. Later parts cover earlier ones on the shared ring.
         */
        @Override
        public final void onDraw(Canvas canvas) {
            int min = minValue;
            int max = maxValue;
            int dialSizeValue = dialSize;
            int dialSizeCopyValue = dialSizeCopy;
            int arcRadiusValue = arcRadius;
            // The full ring is hidden while inactive, but the value arc is still drawn, in grey.
            if (drawTrack && canvas != null && !inactive) {
                canvas.drawArc((dialSizeValue / 2.0f) - arcRadiusValue, (dialSizeCopyValue / 2.0f) - arcRadiusValue,
                        (dialSizeValue / 2.0f) + arcRadiusValue, (dialSizeCopyValue / 2.0f) + arcRadiusValue, 0.0f, 360.0f, false, trackPaint);
            }
            if (drawArc && canvas != null) {
                int range = max - min;
                if (range == 0) {
                    range = 1;
                }
                // Android measures angles clockwise from three o'clock, so starting at -90 puts
                // zero at the top. Bounds 0 to 100 with currentValue 25 give a 90-degree arc from
                // twelve to three o'clock.
                float sweepAngle = (((float) (currentValue - min)) / (range * 1.0f)) * 360.0f;
                // Arcs start at the top of the dial
                float baseAngle = -90;
                canvas.drawArc((dialSizeValue / 2.0f) - arcRadiusValue, (dialSizeCopyValue / 2.0f) - arcRadiusValue,
                        (dialSizeValue / 2.0f) + arcRadiusValue, (dialSizeCopyValue / 2.0f) + arcRadiusValue, baseAngle + 0.0f, sweepAngle, false, arcPaint);
                // Colours the stretch from validMin up to the current value. With bounds 0 to 100,
                // validMin 40 and currentValue 70, it starts at 54 degrees and sweeps 108. The
                // stretch is not cut at validMax, but past validMax updateColors leaves its paint
                // white.
                if (drawValidArc && currentValue >= validMin) {
                    canvas.drawArc((dialSizeValue / 2.0f) - arcRadiusValue, (dialSizeCopyValue / 2.0f) - arcRadiusValue,
                            (dialSizeValue / 2.0f) + arcRadiusValue, (dialSizeCopyValue / 2.0f) + arcRadiusValue,
                            (validMin - min) / (range * 1.0f) * 360.0f + baseAngle, ((currentValue - validMin) / (range * 1.0f)) * 360.0f, false, validArcPaint);
                }
            }
            // Drawn on the same ring after the value arc, so within its angles the band covers the
            // arc's colour.
            if (drawValidSection && canvas != null && !inactive) {
                canvas.drawArc((dialSizeValue / 2.0f) - arcRadiusValue, (dialSizeCopyValue / 2.0f) - arcRadiusValue,
                        (dialSizeValue / 2.0f) + arcRadiusValue, (dialSizeCopyValue / 2.0f) + arcRadiusValue, (((int) (DEFAULT_VALUE)) + (-90) + startAngle), sweepAngle, false, validSectionPaint);
            }
            // The bounds check uses the raw value, so setValue(130) on a 0 to 100 dial hides the
            // tick even though the arc is full.
            if (drawTicker && canvas != null && !inactive && value >= min && value <= max) {
                int range2 = max - min;
                if (range2 == 0) {
                    range2 = 1;
                }
                float tickerAngle = (((float) (currentValue - min)) / (range2 * 1.0f)) * 360.0f;
                float centerYf = dialSizeCopyValue / 2.0f;
                double centerXf = dialSizeValue / 2.0f;
                double centerX = dialSizeValue / 2.0;
                double centerY = dialSizeCopyValue / 2.0;
                // Rotate the top-centre point around the dial centre to find the tick tip
                double radians = Math.toRadians((int) tickerAngle);
                // Here dx is only the centre's rounding offset: 0 for an even dial size and 0.5
                // for an odd one.
                double dx = (int) (centerXf + 0.5) - centerX;
                double dy = centerY - 0;
                double rotatedX = Math.cos(radians) * dx + Math.sin(radians) * dy;
                double rotatedY = Math.cos(radians) * dy - Math.sin(radians) * dx;
                double innerWeight = 1.0 - 0.65f;
                float tipX = (int) (rotatedX + centerX + 0.5);
                double centerYd = centerYf;
                float tipY = (int) (centerY - rotatedY + 0.5);
                // With dialSize 250 and an angle of 90, the tip is (250, 125) and the line runs
                // along y = 125 from x = 206.25 to 237.5, just inside the ring of radius 115.
                double outerWeight = 1.0 - 0.9f;
                // Line from 65% to 90% of the way from the centre to the tip
                canvas.drawLine((float) (innerWeight * centerXf + 0.65f * tipX), (float) (innerWeight * centerYd + 0.65f * tipY),
                        (float) (centerXf * outerWeight + tipX * 0.9f), (float) (outerWeight * centerYd + 0.9f * tipY), tickPaint);
            }
        }
    }

    /**
     * While inactive every part is grey. Otherwise the label, arc and track are white and the
     * valid band is green. The centre text, tick and valid arc turn green only when currentValue
     * is within validMin to validMax inclusive and their own flag is on.
     */
    public final void updateColors() {
        synchronized (this) {
            int currentVal = currentValue;
            boolean isValid = currentVal >= validMin && currentVal <= validMax;
            if (labelView != null) {
                labelView.setTextColor(inactive ? inactiveColor : normalColor);
            }
            if (arcPaint != null) {
                arcPaint.setColor(inactive ? inactiveColor : normalColor);
            }
            if (trackPaint != null) {
                trackPaint.setColor(inactive ? inactiveColor : normalColor);
            }
            if (valueView != null) {
                valueView.setTextColor(inactive ? inactiveColor : (isValid && drawValidValue) ? validColor : normalColor);
            }
            if (tickPaint != null) {
                tickPaint.setColor(inactive ? inactiveColor : (isValid && drawValidTicker) ? validColor : normalColor);
            }
            if (validSectionPaint != null) {
                validSectionPaint.setColor(inactive ? inactiveColor : validColor);
            }
            if (validArcPaint != null) {
                validArcPaint.setColor(inactive ? inactiveColor : (isValid && drawValidArc) ? validColor : normalColor);
            }
        }
    }

    public final DialView dialView;

    /**
     * Paints the dial view straight onto this layout's canvas. This runs only because the
     * constructor cleared the will-not-draw flag.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (dialView != null) {
            dialView.draw(canvas);
        }
    }

    /**
     * Only requests a redraw. The centre text keeps its old number until the next setValue chooses
     * between the raw and clamped value.
     */
    public final void setDisplayActualValue(boolean z) {
        synchronized (this) {
            displayActualValue = z;
            invalidate();
        }
    }

    public final void setDrawArcOn(boolean z) {
        synchronized (this) {
            drawArc = z;
            if (dialView != null) {
                dialView.invalidate();
            }
            invalidate();
        }
    }

    public final void setDrawTickerOn(boolean z) {
        synchronized (this) {
            drawTicker = z;
            if (dialView != null) {
                dialView.invalidate();
            }
            invalidate();
        }
    }

    public final void setDrawTrackOn(boolean z) {
        synchronized (this) {
            drawTrack = z;
            if (dialView != null) {
                dialView.invalidate();
            }
            invalidate();
        }
    }

    public final void setDrawValidArc(boolean z) {
        synchronized (this) {
            drawValidArc = z;
            if (dialView != null) {
                dialView.invalidate();
            }
            invalidate();
        }
    }

    public final void setDrawValidSectionOn(boolean z) {
        synchronized (this) {
            drawValidSection = z;
            if (dialView != null) {
                dialView.invalidate();
            }
            invalidate();
        }
    }

    /**
     * Neither this nor setDrawValidValueOn recolours anything. The new flag takes effect at the
     * next updateColors, which setValue and setInactive run.
     */
    public final void setDrawValidTickerOn(boolean z) {
        synchronized (this) {
            drawValidTicker = z;
            invalidate();
        }
    }

    public final void setDrawValidValueOn(boolean z) {
        synchronized (this) {
            drawValidValue = z;
            invalidate();
        }
    }

    /**
     * Recolours at once, but currentValue moves to maxValue only on the next setValue, so the arc
     * keeps its length until then.
     */
    public final void setInactive(boolean flag) {
        synchronized (this) {
            inactive = flag;
            updateColors();
            if (dialView != null) {
                dialView.invalidate();
            }
            invalidate();
        }
    }

    /**
     * The smaller of screenWidth and screenHeight is the size factor, and a density of at least
     * 1e-06 switches the label sizing to it.
     */
    public static final class Config {
        public int maxValue;
        public int minValue;
        public int initialValue;
        public float screenWidth;
        public float screenHeight;
        public float density;
    }
}
