/*
 * Builds the whole scan panel in code: the constructor sets the fields and paints of each child
 * widget directly, then stacks the gauge, the button bar and the toggle, all centred, so each
 * later child draws over the earlier ones. Callers then drive it through setStatusText, which
 * shows white default text or gold custom text on the gauge, performAction, which activates a bar
 * button by type, and setToggleState. Every pixel size depends on the static density, which must
 * be set before construction.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvenor.aaprintscanner.AppConfig.CaptureOptions;
import com.telvenor.aaprintscanner.MenuButton.ButtonType;
import com.telvenor.aaprintscanner.ToggleButton.ToggleState;

import java.util.ArrayList;

import protect.StringPool;

/**
 * Circular scan view: a ring with the status text along its top, a bar of buttons,
 * a spinner and an on/off toggle in the centre.
 */
public final class ScanLayout extends RelativeLayout
{
    // status text shown while no other status is set
    public final String defaultText = CaptureOptions.idleText;
    /**
     * Read only by the constructor, so it must be assigned before any ScanLayout is built; left at
     * its default 0, every dip size becomes (int)(0 + 0.5) = 0 px.
     */
    public static float density;

    static { StringPool.init(ScanLayout.class, 165); }
    
    // widgets
    public final CircleProgressView gauge; // ring with the status text
    public final ToggleButton toggle; // scan on/off
    public final ButtonBar iconStrip; // mail status and navigation buttons, Next and Prev
    public final RippleView spinner;
    
    public final int activeColor = 0xffffd700; // gold
    public final int defaultColor = 0xffffffff; // white

    public ScanLayout(Context context)
    { 
        super(context, null);

        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: density 1.5
        // gives 900.5, stored as 900.
        setMinimumWidth((int)(density * 600F + 0.5));  // dip; --> px
        setMinimumHeight((int) (density * 600F + 0.5)); // dip; --> px

        gauge = new CircleProgressView(context, null);
        /* set scale */
        float center = 300F * CircleProgressView.defaultSweep;
        gauge.centerX = center;
        gauge.centerY = center;
        // In Android's angle convention 270 degrees is the top of the circle and a negative sweep
        // runs counter-clockwise, so these describe one full turn from the top.
        gauge.startAngle = 270F;
        gauge.sweepAngle = -360F;
        gauge.arcRadius = 120F * CircleProgressView.defaultSweep;
        float arcWidth = 8.5F * CircleProgressView.defaultSweep;
        gauge.innerRadius = 26F * CircleProgressView.defaultSweep + gauge.arcRadius;
        float ringWidth = 125F * CircleProgressView.defaultSweep;
        // At scale 1: innerRadius is 120 + 26 = 146, and outerRadius sits half the 125-unit ring
        // width past it, 62.5 + 146 = 208.5.
        gauge.outerRadius = ringWidth / 2F + gauge.innerRadius - 0F * CircleProgressView.defaultSweep;
        gauge.strokeColor = -1;
        gauge.pathText = StringPool.get(949134381);
        float textSize = 70F * CircleProgressView.defaultSweep;
        // At scale 1 this is 150 + 208.5 = 358.5; half of it becomes the radius of the text path.
        float pathDiameter = CircleProgressView.defaultSweep * 150F + gauge.outerRadius;
        gauge.setWillNotDraw(false);

        gauge.arcPaint = new Paint();
        gauge.arcPaint.setColor(-1);
        gauge.arcPaint.setDither(true);
        gauge.arcPaint.setAntiAlias(true);
        gauge.arcPaint.setStyle(Paint.Style.STROKE);
        gauge.arcPaint.setStrokeWidth(arcWidth);

        gauge.innerPaint = new Paint();
        gauge.innerPaint.setDither(true);
        gauge.innerPaint.setAntiAlias(true);
        gauge.innerPaint.setColor(-1);
        // setColor also sets alpha, so setAlpha has to follow it; 38 of 255 leaves the fill about
        // 15% opaque.
        gauge.innerPaint.setAlpha(38);

        gauge.outerPaint = new Paint();
        gauge.outerPaint.setColor(0xff000000);
        gauge.outerPaint.setAlpha(89);
        gauge.outerPaint.setDither(true);
        gauge.outerPaint.setAntiAlias(true);
        gauge.outerPaint.setStyle(Paint.Style.STROKE);
        gauge.outerPaint.setStrokeWidth(ringWidth);

        gauge.textPaint = new Paint();
        gauge.textPaint.setColor(gauge.strokeColor);
        gauge.textPaint.setTextSize(textSize);
        gauge.textPaint.setDither(true);
        gauge.textPaint.setAntiAlias(true);
        gauge.textPaint.setTextAlign(Paint.Align.CENTER);

        // the status text runs along the upper half circle around the centre
        gauge.textPath = new Path();
        float pathRadius = pathDiameter / 2F;
        // The oval is a square of side 2 * pathRadius around the centre; from 180 degrees (left),
        // a 180-degree clockwise sweep passes over the top to the right, so the text reads left to
        // right.
        gauge.textPath.addArc(center - pathRadius, center - pathRadius, pathRadius + center, pathRadius + center, 180F, 180F);
        addView(gauge);

        // -1 is MATCH_PARENT; width and height are then fixed to
        // 600 dip.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.height = layoutParams.width = (int) (density * 600F + 0.5);
        gauge.setLayoutParams(layoutParams);
        
        // create the button bar
        iconStrip = new ButtonBar(context, null);
        iconStrip.buttons = new ArrayList<>();
        iconStrip.bounds = new ArrayList<Rect>();
        iconStrip.icons = new ArrayList<Bitmap>();
        iconStrip.pressedIcons = new ArrayList<Bitmap>();
        iconStrip.dismissHandler = new MailConfirmListener(iconStrip);
        iconStrip.pendingType = ButtonType.Null;
        iconStrip.status = CaptureSession.PrintJobState.NotReady;
        iconStrip.ready = false;

        // Index into pressedIcons of the image every new button starts with; entry 0 is the cancel
        // bitmap added below.
        int defaultEmailIndex = 0;
        
        // icons and bounds grow in step, so index i of one pairs with index i of the other: 0
        // fingerprint, 1 hand, 2 cancel, 3 previous, 4 next.
        Bitmap pass = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_fingeprint);
        iconStrip.icons.add(pass);

        // Button side in pixels, rounded: with ButtonBar.scale 2, 210.5 becomes 210 and this rect
        // spans 5 to 205, a 5-pixel margin all round.
        int dim = (int) (ButtonBar.scale * 105F + 0.5);
        Rect r = new Rect(5, 5, dim - 5, dim - 5);
        iconStrip.bounds.add(r);

        iconStrip.icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_hand));
        r = new Rect(4, 4, dim - 7, dim - 7);
        iconStrip.bounds.add(r);

        r = new Rect(3, 3, dim -3, dim -3);
        iconStrip.bounds.add(r);

        // One decoded bitmap fills three slots, pressedIcons 0 and 1 and icons 2, all referring to
        // the same object.
        Bitmap defaultColorEmailBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_cancel);
        iconStrip.pressedIcons.add(defaultColorEmailBitmap);
        iconStrip.icons.add(defaultColorEmailBitmap);
        iconStrip.pressedIcons.add(defaultColorEmailBitmap);

        // pressedIcons 2 to 5 hold the save images in the order ready, in progress, completed,
        // failed.
        iconStrip.pressedIcons.add(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_save_ready));
        iconStrip.pressedIcons.add(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_save_inprogress));
        iconStrip.pressedIcons.add(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_save_completed));
        iconStrip.pressedIcons.add(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_save_failed));


        // prev
        iconStrip.icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_previous));
        r = new Rect(4, 4, dim - 7, dim - 7);
        iconStrip.bounds.add(r);

        // next
        iconStrip.icons.add(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_next));
        r = new Rect(4, 4, dim - 7, dim - 7);
        iconStrip.bounds.add(r);

        iconStrip.listener = new WidgetKit.WidgetListener(iconStrip);

        // setup the button bar itself
        for (int i = 0; i < ButtonType.values().length - 1; i++) // the last type is left out
        {
            // Profile is skipped as well as the final type, so every other type gets exactly one
            // button.
            ButtonType bt = ButtonType.values()[i];
            
            if (bt == ButtonType.Profile) continue;
    
            // Each button starts with the shared cancel bitmap, whatever its type.
            View iconEntity = iconStrip.createButton(context, bt, iconStrip.pressedIcons.get(defaultEmailIndex));
            ((ArrayList) iconStrip.buttons).add(iconEntity);// all the buttons
            // buttons gets every created view, but types other than Mail are attached only when
            // CaptureOptions.showMailButton is true, so the list can hold views that are not
            // children of the bar.
            if (bt == ButtonType.Mail)
            {
            	iconStrip.addView(iconEntity); // the mail button is always shown
            }
            else if (CaptureOptions.showMailButton)
            {
            	iconStrip.addView(iconEntity);
            }
    
            // INVISIBLE, unlike GONE, keeps the space of Next and Prev in the layout while hiding
            // them.
            if (bt == ButtonType.Next)
            {
                iconEntity.setVisibility(INVISIBLE);
            }
    
            if (bt == ButtonType.Prev)
            {
                iconEntity.setVisibility(INVISIBLE);
            }
        }
        

        // Added after the gauge, so it draws above it; it gets the same centred 600-dip square.
        addView(iconStrip);

        layoutParams = new LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.height = layoutParams.width = (int) (density * 600F + 0.5);
        iconStrip.setLayoutParams(layoutParams);

        // the spinner gets its layout but is not added to this view
        spinner = new RippleView(context);
        LayoutParams lp = new LayoutParams
                (
                    (int)((400 * density + 0.5)),
                    (int)((400 * density + 0.5))
                );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        spinner.setLayoutParams(lp);

        // toggle  is on top
        toggle = new ToggleButton(context, null);
        // With ToggleButton.scale 1: diameter 220, iconSize 220 / 1.41421 - 30 = 125.56, the side
        // of a square inscribed in that circle less 30, and iconOffset 220 - 125.56 = 94.44.
        float diameter = 110F * ToggleButton.scale * 2F;
        toggle.diameter = diameter;
        toggle.iconSize = diameter / 1.41421F - 30F * ToggleButton.scale;
        toggle.iconOffset = diameter - toggle.iconSize;
        float knobDiameter = 200F * ToggleButton.scale;
        toggle.knobDiameter = knobDiameter;
        toggle.knobInset = ToggleButton.scale * 10F;
        toggle.knobInnerDiameter = knobDiameter - toggle.knobInset;
        toggle.pointerId = -1;
        toggle.animationDuration = 500;
        Paint togglePaint = new Paint();
        toggle.paint = togglePaint;
        toggle.fillColor = -1;
        toggle.onColor = -1;
        toggle.offColor = -1;
        toggle.pressedColor = -1;
        toggle.borderColor = -1;
        toggle.currentDiameter = knobDiameter;
        toggle.state = ToggleState.Off;
        toggle.pressed = false;
        toggle.animating = false;
        toggle.touched = false;
        toggle.released = false;
        toggle.setFocusable(true);
        toggle.setClickable(true);
        toggle.setWillNotDraw(false);
        togglePaint.setColor(toggle.fillColor);
        togglePaint.setAlpha(255);
        togglePaint.setAntiAlias(true);
        togglePaint.setDither(true);
        // Added last, so it draws above the gauge and the bar; its 220-dip box is 330 px at
        // density 1.5, from 330.5.
        addView(toggle);
        layoutParams = new LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.height = layoutParams.width = (int) (density * 220F + 0.5);
        toggle.setLayoutParams(layoutParams);

        // status and color
        Paint textPaint = gauge.textPaint;
        // strokeColor is already -1, opaque white and equal to defaultColor, so this branch is
        // skipped here; only pathText changes, replacing the pooled text set above before the view
        // is ever drawn.
        if (textPaint != null && gauge.strokeColor != defaultColor)
        {
            gauge.strokeColor = defaultColor;
            textPaint.setColor(defaultColor);
        }
        gauge.pathText = defaultText;
        gauge.invalidate();
    }

    // activates the button of the given type, if the bar has one
	public final void performAction(ButtonType type)
	{
        // A null result from getButton is ignored, so the call then does nothing.
        if (iconStrip != null)
        {
            MenuButton button = iconStrip.getButton(type);
            if (button != null)
            {
                button.activate();
            }
        }
    }

    /**
     * Null or the pooled string (matched ignoring case) restores defaultText in white; any other
     * text is shown in gold, so setStatusText("Scanning") leaves strokeColor at 0xffffd700.
     */
    public final void setStatusText(String statusText)
    {
        if (statusText == null || statusText.equalsIgnoreCase(StringPool.get(42200375)))
        {
            Paint textPaint = gauge.textPaint;
            // The colour is reset only when it differs, so repeated calls skip setColor, while
            // pathText and invalidate run every time.
            if (textPaint != null && gauge.strokeColor != defaultColor)
            {
                gauge.strokeColor = defaultColor;
                textPaint.setColor(defaultColor);
            }
            statusText = defaultText;
            gauge.pathText = statusText;
            gauge.invalidate();
            return;
        }
        Paint textPaint = gauge.textPaint;
        if (textPaint != null && gauge.strokeColor != activeColor)
        {
            gauge.strokeColor = activeColor;
            textPaint.setColor(activeColor);
        }
        gauge.pathText = statusText;
        gauge.invalidate();
    }

    /** Shows the finger to capture now in the gauge, as its status text. */
    public final void highlightFinger(FingerId finger)
    {
        // A null finger, or a label that is null or matches the pooled string, falls back to the
        // white default text.
        setStatusText(finger == null ? null : AppConfig.fingerLabel(finger));
    }

    /** READY (true) = on,  NOT READY (false) = off **/
    public final void setToggleState(boolean ready)
    {
        // Returns early when the toggle already has the requested state, so setState runs only on
        // a real change.
        if ((ready && toggle.state == ToggleState.On) || (!ready && toggle.state == ToggleState.Off)) return;
        
        if (ready) 
        {
            toggle.setState(ToggleState.On);
        }
        else
        {
            toggle.setState(ToggleState.Off);
            if (spinner != null && CaptureOptions.enabled)
            {
            }
        }
    }
}
