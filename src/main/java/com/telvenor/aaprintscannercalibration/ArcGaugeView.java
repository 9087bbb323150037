/*
 * Draws a circular gauge whose arc grows clockwise from the top in proportion to where a value
 * sits between a minimum and a maximum, with the number in the centre and a text label underneath.
 * The constructor sizes everything from a GaugeConfig and builds a square container holding a
 * GaugeCanvas and the centred digits, plus a label pinned to the bottom. Callers push state
 * through setValue, setValidRange and the flag setters, which update shared fields under the
 * object's lock and invalidate. GaugeCanvas.onDraw later reads those fields to paint the shapes,
 * and applyColors recolours them.
 */
package com.telvenor.aaprintscannercalibration;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

// ----------------------------------------------------------------------------
// ArcGaugeView
// Displays arc gauges used for calibrations and scans
//
// A RelativeLayout containing a canvas for the arc, a value label in the
// centre of the arc and a TextView label below it.
// ---------------------------------------------------------------------------
public final class ArcGaugeView extends RelativeLayout
{
    /**
     * Angle offset added to the -90 degree start of the arc and the valid section; at 0, the
     * gauge's zero is the top of the circle.
     */
    public static final int ZERO_VALUE;

    static
    {
        ZERO_VALUE = 0;
    }

    /**
     * Kept so that setLabel, setValue and applyColors can reach the label and, through valueView,
     * the centre digits created in the constructor.
     */
    public TextView labelView = null;
    public TextView valueView = null;
    public String labelText;

    public int minValue;
    public int maxValue;
    /**
     * currentValue is the reading clamped to [minValue, maxValue] and drives the arc, while
     * rawValue keeps the unclamped reading for the displayed text and the ticker's visibility
     * test.
     */
    public int currentValue;
    public int rawValue;

    /**
     * Bounds of the valid range, clipped into [minValue, maxValue] by setValidRange; both stay 0
     * until it is called, so before then only a value of 0 counts as in range.
     */
    public int validMin;
    public int validMax;

    /**
     * Added only to the number shown in the centre; the arc and the colors use the value without
     * it.
     */
    public int displayOffset;

    public int canvasSize;
    public int labelHeight;
    public int layoutHeight;
    public int arcSize;
    public int arcRadius;

	public boolean drawTicker = false; // show ticker line through arc
	public boolean drawArc = true;     // show arc gauge
    public boolean displayActualValue = false; // display actual value separate from current

	public boolean drawTrack = false;  // show track
    public boolean inactive = false;
    public boolean drawValidSection = false;
    public boolean drawValidArc = false;
    public boolean drawValidValue = false;
    public boolean drawValidTicker = false;

	public float labelTextSize;
    /**
     * Valid section angles in degrees, measured from the gauge's zero, set by setValidRange and
     * read by GaugeCanvas.onDraw.
     */
    public float validSweepAngle;
    public float validStartAngle;

	public final Paint basePaint;
	public final Paint validArcPaint;
    public final Paint validSectionPaint;
	public final Paint trackPaint;
	public final Paint tickerPaint;

	public final int colorNormal = Color.WHITE;
    public final int colorValid = Color.GREEN;
    public final int colorInactive = Color.GRAY;

    // View which draws the track, arc, valid section and ticker
    public GaugeCanvas canvasView;

	// ------------------------------------------------------------------------
	// Construct and operate a canvas on which an arc gauge will be drawn,
	// with an associated text label.
	// ------------------------------------------------------------------------
    public ArcGaugeView(Activity activity, GaugeConfig config)
	{
        super(activity, null);

		// Scale everything to the native selected resolution
        final float screenFactor = Math.min(config.screenWidth, config.screenHeight);
        // Sizes are design units multiplied by the smaller of the two config scale values, and
        // adding 0.5 before the int cast rounds to the nearest pixel, so a factor of 2 gives a 500
        // px arc and a 700 px layout.
        final int px250 = (int)((250) * screenFactor + 0.5);
        final int px350 = (int)((350) * screenFactor + 0.5);
        arcSize = px250;
        layoutHeight = px350;

        // The arc area is square, so canvasSize and arcSize hold the same value and are used for
        // the horizontal and vertical centre alike.
        canvasSize = arcSize;
        // Scale by density
        if (config.densityScale >= 0.000001)
        {
            // A density of 2 gives 40 px label text and a 200 px label strip, and the layout
            // height becomes the arc height plus that strip.
            final int px20 = (int)((20) * config.densityScale+ 0.5);
            final float px100 = (100) * config.densityScale;
            labelTextSize = px20;
            layoutHeight = (int)((250) * screenFactor + px100 + 0.5f);
            labelHeight = (int)(px100 + 0.5);
        }
        else
        {
            // With no usable density the label sizes follow the screen factor, and layoutHeight
            // keeps its 350-unit value, which is the 250-unit arc plus the 100-unit label.
            final int px20 = (int)((20) * screenFactor+ 0.5);
            final int px100 = (int)((100) * screenFactor + 0.5);
            labelTextSize = px20;
            labelHeight = px100;
        }

        // Range values are copied from the config; the equal-bounds check below keeps maxValue -
        // minValue at least 1, so a range of 5..5 becomes 5..6.
        currentValue = config.currentValue;
        maxValue = config.maxValue;
        minValue = config.minValue;

		// Ensure no divide-by-zero
        if (minValue == maxValue)
            maxValue = minValue + 1;

		// Sizes scaled to the screen
		arcRadius = (int)((115) * screenFactor+ 0.5);
		// A radius of 115 units plus half the 10-unit stroke reaches 120 units, inside the
		// 125-unit half-width of the canvas, so the stroke is not clipped at the edges.
		float arcThickness = 10.0f * screenFactor;
		int labelWidth = (int)((200) * screenFactor+ 0.5);
		int digitTextSize = (int)((30) * screenFactor+ 0.5);

		// Paint for arc itself
        basePaint = new Paint();
        // All five paints share stroke width and style and differ only in color; applyColors
        // overwrites these colors, so the ones set here hold only until the first setValue or
        // setInactive.
        basePaint.setColor(colorNormal);
        basePaint.setStrokeWidth(arcThickness);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);

        // Paint for valid arc
        validArcPaint = new Paint();
        validArcPaint.setColor(colorValid);
        validArcPaint.setStrokeWidth(arcThickness);
        validArcPaint.setStyle(Paint.Style.STROKE);
        validArcPaint.setAntiAlias(true);
        validArcPaint.setDither(true);

        // Paint for valid range section
        validSectionPaint = new Paint();
        validSectionPaint.setColor(colorValid);
        validSectionPaint.setStrokeWidth(arcThickness);
        validSectionPaint.setStyle(Paint.Style.STROKE);
        validSectionPaint.setAntiAlias(true);
        validSectionPaint.setDither(true);

		// Paint for arc track
        trackPaint = new Paint();
        trackPaint.setColor(colorNormal);
        trackPaint.setStrokeWidth(arcThickness);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);

		// Paint for ticker in arc
        tickerPaint = new Paint();
        tickerPaint.setColor(colorNormal);
        tickerPaint.setStrokeWidth(arcThickness);
        tickerPaint.setStyle(Paint.Style.STROKE);
        tickerPaint.setAntiAlias(true);
        tickerPaint.setDither(true);

        // Container for above and below
        RelativeLayout rl = new RelativeLayout(activity, null);
        // Square container the size of the arc, pinned to the top; centring the digits in it puts
        // them in the middle of the circle rather than the middle of the whole gauge.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(canvasSize, canvasSize);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rl.setLayoutParams(rlParams);
        this.addView(rl);

		// Arc drawing area
        canvasView = new GaugeCanvas(activity);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(arcSize, arcSize);
        canvasView.setLayoutParams(layoutParams);
        rl.addView(canvasView);

		// Digits on arc
        TextView labelDigits = new TextView(activity, null);
        RelativeLayout.LayoutParams digLB = new RelativeLayout.LayoutParams(labelWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        digLB.addRule(RelativeLayout.CENTER_IN_PARENT);
        labelDigits.setLayoutParams(digLB);
        labelDigits.setTextColor(Color.WHITE);
        // COMPLEX_UNIT_PX makes the TextView use the already computed pixel size as is instead of
        // scaling it again as sp.
        labelDigits.setTextSize(TypedValue.COMPLEX_UNIT_PX, digitTextSize);
        labelDigits.setGravity(Gravity.CENTER);
        rl.addView(labelDigits);
        valueView = labelDigits;

		// Arc text label below it
        TextView tv = new TextView(activity, null);
        // As wide as the arc and labelHeight tall, pinned to the bottom, so it fills the strip
        // left below the square arc area.
        RelativeLayout.LayoutParams labelLayout = new LayoutParams(canvasSize, labelHeight);
        labelLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv.setLayoutParams(labelLayout);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        tv.setGravity(Gravity.CENTER);
        this.addView(tv);
        labelView = tv;
        if (labelText != null)
            tv.setText(labelText);

        // Size the whole gauge: arc plus label below it
        setLayoutParams(new RelativeLayout.LayoutParams(canvasSize, layoutHeight));

        // ViewGroups skip onDraw by default; clearing this flag lets this layout's onDraw run.
        this.setWillNotDraw(false);
	}

	// ----------------------------------------------------------------------
	// Put the value on this gauge, invalidate for redraw
	// ----------------------------------------------------------------------
    public void setValue(int value)
	{
		// Every setter locks on this view, and applyColors locks on it again from inside, which
		// works because Java monitors are reentrant.
		synchronized (this)
		{
			rawValue = value;
			// With a range of 0..100, a value of 130 is stored as rawValue 130 and currentValue
			// 100, and -5 becomes 0.
			if (value < minValue)
				value = minValue;
			if (value > maxValue)
				value = maxValue;
			currentValue = value;
			// An inactive gauge always shows a full circle, whatever the value.
			if (inactive)
                currentValue = maxValue;
            if (valueView != null)
            {
                // Optionally show the raw value rather than the clamped one
                String s;
                // With displayActualValue on and the gauge active, 130 on a 0..100 gauge shows as
                // 130; otherwise, and always while inactive, the clamped 100 is shown, in both
                // cases plus displayOffset.
                if (displayActualValue && !inactive)
                    s = Integer.toString(rawValue + displayOffset);
                else
                    s = Integer.toString(value + displayOffset);
                valueView.setText(s);
            }
            // The canvas child is invalidated, colors are then recomputed from the new
            // currentValue, since applyColors tests it against the valid range, and finally the
            // layout itself is invalidated.
            if (canvasView != null)
                canvasView.invalidate();
			// Color may have changed
			applyColors();
			invalidate();
		}
	}

	// ----------------------------------------------------------------------
	// Set the valid range, invalidate for redraw
	// ----------------------------------------------------------------------
    public void setValidRange(int min, int max)
	{
		synchronized (this)
		{
			if (min < minValue)
				min = minValue;
			if (max > maxValue)
				max = maxValue;
			validMin = min;
			validMax = max;
			// Angles are the fraction of the full range times 360: with a range of 0..100 and a
			// valid range of 40..60, the sweep is 20/100*360 = 72 degrees and the start is
			// 40/100*360 = 144 degrees from the gauge's zero.
			float range = (maxValue - minValue);
			if (range < 0.000001)
				range = 1.0f;
			float validRange = (validMax - validMin);
			float sweepAngle = validRange / range * 360.0f;
			float startAngle = (validMin - minValue) / range * 360.0f;
			validStartAngle = startAngle;
			validSweepAngle = sweepAngle;
			if (canvasView != null)
				canvasView.invalidate();
			invalidate();
		}
	}

	// ----------------------------------------------------------------------
	// Set the label under the gauge
	// ----------------------------------------------------------------------
    public void setLabel(String label)
	{
		synchronized (this)
		{
			labelText = label;
			if (labelView != null)
				labelView.setText(labelText);
		}
	}

	// ----------------------------------------------------------------------
	// Apply colors based on whether in valid range
	// ----------------------------------------------------------------------
    public void applyColors()
	{
		synchronized (this)
		{
			// Inclusive at both ends, so with a valid range of 40..60 the values 40 and 60 both
			// count as in range.
			boolean inValidRange = (currentValue >= validMin) && (currentValue <= validMax);

			// Inactive turns everything gray; otherwise the label, base arc and track stay white.
			if (labelView != null)
				labelView.setTextColor(inactive ? colorInactive : colorNormal);
			if (basePaint != null)
				basePaint.setColor(inactive ? colorInactive : colorNormal);
			if (trackPaint != null)
				trackPaint.setColor(inactive ? colorInactive : colorNormal);

            // See what range the value is in now, change colors accordingly
            if (valueView != null)
                valueView.setTextColor(inactive ? colorInactive : inValidRange &&
                        drawValidValue ?colorValid : colorNormal);
            // Value text, ticker and valid arc turn green only when the value is in range and
            // their own flag is on, while the valid section is green whenever the gauge is active,
            // regardless of the value.
            if (tickerPaint != null)
				tickerPaint.setColor(inactive ? colorInactive :
                        (inValidRange && drawValidTicker ? colorValid : colorNormal));
            if (validSectionPaint != null)
                validSectionPaint.setColor(inactive ? colorInactive : colorValid);
            if (validArcPaint != null)
                validArcPaint.setColor(inactive ? colorInactive : ((inValidRange && drawValidArc) ? colorValid : colorNormal));
        }
	}

    /**
     * Renders the GaugeCanvas onto this layout's canvas as well, through the child's own draw
     * method.
     */
    @Override
    public void onDraw(Canvas canvas)
	{
        if (canvasView != null)
            canvasView.draw(canvas);
    }

	// ----------------------------------------------------------------------
	// GaugeConfig
	//
	// Range and scaling used to construct the gauge.
	// ----------------------------------------------------------------------
	public static final class GaugeConfig
	{
		/**
		 * A densityScale below 0.000001, including the default 0, selects the screen-factor branch
		 * for the label sizes.
		 */
		public float densityScale;
		/**
		 * The smaller of screenWidth and screenHeight becomes the scale applied to every
		 * design-unit size.
		 */
		public float screenWidth;
		public float screenHeight;

		public int maxValue;
		public int minValue;
		/**
		 * Copied into the gauge at construction, so later changes to a config object do not reach
		 * an existing gauge.
		 */
		public int currentValue;
	}

	// ----------------------------------------------------------------------
	// A view which draws the gauge when it gets invalidated.
	// ----------------------------------------------------------------------
	public final class GaugeCanvas extends View
	{
        public GaugeCanvas(Activity activity)
		{
			// Create a canvas
			super(activity, null);
		}

		/**
		 * Layers are painted as track, arc, valid arc, valid section and then ticker, so later
		 * ones cover earlier ones where they overlap; every shape is centred in the square of side
		 * canvasSize.
		 */
		@Override
        public void onDraw(Canvas drawCanvas)
		{
            // The track is a full 360-degree circle in the track paint, hidden while inactive.
            if (drawTrack && drawCanvas != null && !inactive)
			{
                float left = (arcSize/2.0f) - arcRadius;
                float top = (canvasSize/2.0f) - arcRadius;
                float right = (arcSize/2.0f) + arcRadius;
                float bottom = (canvasSize/2.0f) + arcRadius;
                float startAngle = 0.0f;
                float sweepAngle = 360.0f;
                boolean useCenter = false;
                drawCanvas.drawArc(left,top,right,bottom,startAngle,sweepAngle,useCenter,trackPaint);
			}
			if (drawArc && drawCanvas != null)
            {
                // With a range of 0..100 and currentValue 25, the sweep is 90 degrees, so the arc
                // runs from the top of the circle round to its right side.
                int rangeValue = maxValue - minValue;
                if (rangeValue == 0)
                    rangeValue = 1;
                float arcSweepAngle = (float)(currentValue - minValue) / (float)rangeValue * 360.0f;
                // Arcs start at the top of the circle
                float arcStartAngle = -90 + ZERO_VALUE;
                // Android measures canvas angles from 3 o'clock, with positive angles clockwise,
                // which is why the -90 start puts the arc at the top; these four values are the
                // left, top, right and bottom of the bounding square.
                float left = (float)(arcSize/2.0f) - arcRadius;
                float left_top = (float)(canvasSize/2.0f) - arcRadius;
                float left_bottom = (float)(arcSize/2.0f) + arcRadius;
                float right_top = (float)(canvasSize/2.0f) + arcRadius;
                boolean useCenter = false;
                drawCanvas.drawArc(left,left_top,left_bottom,right_top,arcStartAngle,arcSweepAngle,useCenter,basePaint);
                if (drawValidArc)
                {
                    // The valid arc runs from validMin up to the current value over the base arc:
                    // with validMin 40 and currentValue 70 on 0..100 it starts at 144 - 90 = 54
                    // degrees and sweeps 108, and below validMin nothing is drawn.
                    if (currentValue >= validMin)
                    {
                        float validArcSweep = (float)(currentValue - validMin) / (float)rangeValue * 360.0f;
                        float validArcStart = (validMin - minValue) / (float)rangeValue * 360.0f + arcStartAngle;
                        left = (float)(arcSize/2.0f) - arcRadius;
                        left_top = (float)(canvasSize/2.0f) - arcRadius;
                        left_bottom = (float)(arcSize/2.0f) + arcRadius;
                        right_top = (float)(canvasSize/2.0f) + arcRadius;
                        useCenter = false;
                        drawCanvas.drawArc(left, left_top, left_bottom, right_top, validArcStart, validArcSweep,
                                useCenter, validArcPaint);
                    }
                }
            }
            // Now do valid range
            if (drawValidSection && drawCanvas != null && !inactive)
            {
                float left = (float)(arcSize/2.0f) - arcRadius;
                float top = (float)(canvasSize/2.0f) - arcRadius;
                float right = (float)(arcSize/2.0f) + arcRadius;
                float bottom = (float)(canvasSize/2.0f) + arcRadius;
                // validStartAngle is measured from the top, so the same -90 shift used for the arc
                // is added here.
                float startAngle = validStartAngle + (-90 + ZERO_VALUE);
                float sweepAngle = validSweepAngle;
                boolean useCenter = false;
                drawCanvas.drawArc(left,top,right,bottom,startAngle,sweepAngle,useCenter,validSectionPaint);
            }
            if (drawTicker && drawCanvas != null && !inactive)
            {
                // The ticker is hidden when the unclamped reading lies outside the gauge range,
                // although its position uses the clamped currentValue.
                if (rawValue >= minValue && rawValue <= maxValue)
                {
                    int rangeValue = maxValue - minValue;
                    if (rangeValue == 0)
                        rangeValue = 1;
                    float angle = ((currentValue - minValue) / (float) rangeValue) * 360.0f;
                    float x1 = arcSize / 2.0f;
                    float y1 = canvasSize / 2.0f;
                    // The angle is truncated to whole degrees, and the point straight above the
                    // centre at distance canvasSize/2 is rotated; x is about 0 once the centre is
                    // subtracted.
                    double a = (int) angle;
                    double x = (int) (x1 + 0.5);
                    x -= ((double) arcSize / 2.0);

                    // Rotate the point above the centre by the angle
                    double y1v = y1 - 0;
                    // For a point at (0, r) this gives x2 = r sin a and y2 = r cos a, which become
                    // screen coordinates centre + r sin a and centre - r cos a, so angle 0 is the
                    // top and angles grow clockwise like the arc.
                    double x2 = (x * Math.cos(Math.toRadians(a))) + (y1v * Math.sin(Math.toRadians(a)));
                    double y2 = (y1v * Math.cos(Math.toRadians(a))) - (x * Math.sin(Math.toRadians(a)));
                    y2 += 0;
                    x2 += ((double) arcSize / 2.0);
                    y2 = (canvasSize / 2.0) - y2;
                    float xs = (int) (x2 + 0.5);
                    float ys = (int) (y2 + 0.5);
                    // Ticker runs from 65% to 90% of the way from the centre to that point
                    double startScale = 1.0 - 0.65f;
                    double endScale = 1.0 - 0.9f;
                    float xStart = (float) (startScale * x1 + xs * 0.65f);
                    float yStart = (float) (startScale * y1 + 0.65f * ys);
                    float xEnd = (float) (x1 * endScale + xs * 0.9f);
                    float yEnd = (float) (endScale * y1 + 0.9f * ys);
                    drawCanvas.drawLine(xStart, yStart, xEnd, yEnd, tickerPaint);
                }
            }
        }
	}

	// ----------------------------------------------------------------------
	// @param on display ticker if on, else no
	// ----------------------------------------------------------------------
    public void setDrawTickerOn(boolean on)
	{
		synchronized (this)
		{
			// Each drawing-flag setter invalidates both the canvas child and this layout so the
			// change appears on the next frame.
			drawTicker = on;
			if (canvasView != null)
				canvasView.invalidate();
			invalidate();
		}
	}

	// ----------------------------------------------------------------------
	// @param on display arc if on, else no
	// ----------------------------------------------------------------------
    public void setDrawArcOn(boolean on)
	{
		synchronized (this)
		{
			drawArc = on;
			if (canvasView != null)
				canvasView.invalidate();
			invalidate();
		}
	}

	// ----------------------------------------------------------------------
    public void setDisplayActualValue(boolean display)
    {
        synchronized (this)
        {
            // Only invalidates: the centre text is rebuilt in setValue, so switching between raw
            // and clamped text shows from the next setValue call.
            displayActualValue = display;
            invalidate();
        }
    }

	// ----------------------------------------------------------------------
    public void setDrawTrackOn(boolean on)
	{
		synchronized (this)
		{
			drawTrack = on;
			if (canvasView != null)
				canvasView.invalidate();
			invalidate();
		}
	}

	// ----------------------------------------------------------------------
    public void setInactive(boolean on)
	{
		synchronized (this)
		{
			// Gray colors apply at once through applyColors, but the arc keeps its current sweep
			// until the next setValue pins currentValue to maxValue.
			inactive = on;
			// Color may have changed
			applyColors();
			if (canvasView != null)
				canvasView.invalidate();
			invalidate();
		}
	}

	// ----------------------------------------------------------------------
    public void setDrawValidSectionOn(boolean on)
    {
        synchronized (this)
        {
            drawValidSection = on;
            if (canvasView != null)
                canvasView.invalidate();
            invalidate();
        }
    }

	// ----------------------------------------------------------------------
    public void setDrawValidArc(boolean on)
    {
        synchronized (this)
        {
            // This flag also decides the valid arc color, which only applyColors recomputes, so
            // the new color shows from the next setValue or setInactive.
            drawValidArc = on;
            if (canvasView != null)
                canvasView.invalidate();
            invalidate();
        }
    }

	// ----------------------------------------------------------------------
    public void setDrawValidValueOn(boolean on)
    {
        synchronized (this)
        {
            // Like the other color flags, this takes effect only when applyColors next runs
            // through setValue or setInactive.
            drawValidValue = on;
            invalidate();
        }
    }

	// ----------------------------------------------------------------------
    public void setDrawValidTickerOn(boolean on)
    {
        synchronized (this)
        {
            // As with drawValidValue, the ticker color follows this flag from the next applyColors
            // call.
            drawValidTicker = on;
            invalidate();
        }
    }

}
