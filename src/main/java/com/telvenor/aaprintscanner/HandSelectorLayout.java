/*
 * Builds a five-button finger selector for one hand, with a hand icon laid over the buttons. The
 * constructor picks colours from the current scan type, makes the paints, creates the buttons in
 * screen order for the given side, places them by left margins and then sets the icon. Each button
 * keeps its own drawn state in flags: touches flip toggled, while pressed and highlighted change
 * only through the index-based methods here, and the icon changes only when updateHandImage runs.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import strings.StringTable;

public final class HandSelectorLayout extends RelativeLayout {

    // Drawing defines.
    public static float scale;
    /**
     * Every dimension below multiplies the static scale once at construction, so scale must be set
     * before a layout is built; changing it later leaves existing layouts as they are.
     */
    public final float strokeWidth = 4.0f * scale;

    /**
     * The thumb is index 0 for the left hand and index 4 for the right, so it sits at the outer
     * edge either way.
     */
    public final FingerButton[] buttons = new FingerButton[5]; // Ordered left to right on screen
    public final ImageView handImage;
    /**
     * highlightPaint keeps the default fill style while the other three stroke an outline, so a
     * highlighted button is drawn as a solid shape.
     */
    public final Paint activePaint, selectedPaint, idlePaint, highlightPaint;

    public final int activeColor, selectedColor, idleColor, offColor;

    public boolean isLoaded = false;
    public final HandSide handSide;

    // Layout defines.
    public final float buttonHeight = 400 * scale;
    public final float leftOffset = 35.0f * scale;  // offset of lhs margin from parent left
    public final float indent = 20.0f * scale;   // extra left margin for the left hand
    public final float gap = 15.0f * scale;
    public final float buttonWidth = 50.0f * scale;
    public final float cornerRadiusX = buttonWidth;
    public final float cornerRadiusY = buttonWidth;

    /**
     * At scale 1 buttonHeight is 400, giving heights 176 (index), 192 (middle), 184 (ring), 152
     * (little) and 120 (thumb); each plus its top offset stays inside the 400-high view, e.g.
     * thumb 194 + 120 = 314.
     */
    public final float indexHeight = 0.44f * buttonHeight;
    public final float middleHeight = 0.48000002f * buttonHeight;
    public final float ringHeight = 0.45999998f * buttonHeight;
    public final float pinkyHeight = 0.38f * buttonHeight;
    public final float thumbHeight = 0.3f * buttonHeight;

    public final float indexOffset = 30.0f * scale;  // top of index button bounds
    public final float middleOffset = strokeWidth;   // so middle button stands above row of other four
    public final float ringOffset = indexOffset;
    public final float pinkyOffset = 80.0f * scale;
    public final float thumbOffset = 194.0f * scale;
    /**
     * Extra outward shift for the thumb slot: subtracted from the left thumb's margin and added to
     * the right thumb's.
     */
    public final float adjustOffset = 31.0f * scale;

    public final int imageWidth = (int) buttonHeight;
    public final int imageHeight = imageWidth;

    // Load class data.
    static {
        StringTable.load(HandSelectorLayout.class, 493);
    }


    /**
     * Maps a screen-order index to its finger, returning FingerId.Null for any index outside the
     * array.
     */
    public final FingerId getFingerAt(int i) {

        if (i >= 0 && i < buttons.length) {
            return buttons[i].finger;
        }
        return FingerId.Null;
    }


    // Clear highlight on finger at index.
    public final void clearHighlight(int i) {

        if (i >= 0 && i < buttons.length) {
            FingerButton fb = buttons[i];
            fb.highlighted = false;
            fb.invalidate();
        }
    }


    // Highlight finger.
    public final void highlightFinger(FingerId id) {

        // Stays -1 when no button has the id, so the range check below skips the update; other
        // buttons keep their highlight, so several can be highlighted at once.
        int i = -1;

        if (buttons != null) {
            for (int j = 0; j < buttons.length; ++j) {
                if (buttons[j].finger == id) {
                    i = j;
                    break;
                }
            }
        }

        if (i >= 0 && i < buttons.length) {
            FingerButton fb = buttons[i];
            fb.highlighted = true;
            fb.invalidate();
        }
    }


    // Set pressed state of finger at index; highlight it when released.
    public final void setFingerActive(int i, boolean flag) {

        if (i >= 0 && i < buttons.length) {
            FingerButton fb = buttons[i];

            // Only a pressed-to-released transition sets the highlight, and since onDraw ranks
            // highlighted first the button keeps highlightPaint until clearHighlight is called.
            if (fb.pressed && !flag) {
                fb.highlighted = true;
            }
            fb.pressed = flag;
            fb.invalidate();
        }
    }


    // Update hand image from scan type and toggled buttons.
    public final void updateHandImage() {


        int numActive = 0;

        if (buttons != null) {

            for (int i = 0; i < buttons.length; ++i) {
                if (buttons[i].toggled) {
                    ++numActive;
                }
            }
        }

        // The Fw type always shows the fw icon; other types show it only while no button is
        // toggled, e.g. a right hand with two toggled buttons gets icon_right_hand.
        if (AppConfig.CaptureOptions.scanType == ScanType.Fw) {
            if (handSide == HandSide.Left) {
                handImage.setImageResource(R.drawable.icon_fw_left_hand);
            } else {
                handImage.setImageResource(R.drawable.icon_fw_right_hand);
            }

        } else if (handSide == HandSide.Left) {

            if (numActive == 0) {
                handImage.setImageResource(R.drawable.icon_fw_left_hand);
            } else {
                handImage.setImageResource(R.drawable.icon_left_hand);
            }
        } else {

            if (numActive == 0) {
                handImage.setImageResource(R.drawable.icon_fw_right_hand);
            } else {
                handImage.setImageResource(R.drawable.icon_right_hand);
            }
        }
    }


    /// <summary>
    /// Constructor.
    /// </summary>
    public HandSelectorLayout(Context context, HandSide side) {

        super(context, null);
        handSide = side;

        // In the Fw type idle outlines are dark grey and highlights teal; otherwise idle outlines
        // are transparent and the highlight colour is a white passed through AppConfig.withAlpha.
        if (AppConfig.CaptureOptions.scanType == ScanType.Fw) {

            offColor = Color.GRAY;
            idleColor = Color.argb(255, 55, 55, 55);
            selectedColor = Color.WHITE;
            activeColor = Color.argb(255, 9, 161, 166);
            Color.argb(255, 9, 161, 166);

        } else {

            offColor = Color.GRAY;
            idleColor = Color.TRANSPARENT;
            selectedColor = Color.WHITE;
            activeColor = AppConfig.withAlpha(Color.WHITE, (byte) -31);
        }

        // Create paints.
        this.activePaint = new Paint();
        this.activePaint.setStrokeWidth(strokeWidth);
        this.activePaint.setStyle(Style.STROKE);
        this.activePaint.setColor(offColor);
        this.activePaint.setAntiAlias(true);
        this.activePaint.setDither(false);

        this.selectedPaint = new Paint();
        this.selectedPaint.setStrokeWidth(strokeWidth);
        this.selectedPaint.setStyle(Style.STROKE);
        this.selectedPaint.setColor(selectedColor);
        this.selectedPaint.setAntiAlias(true);
        this.selectedPaint.setDither(false);

        this.idlePaint = new Paint();
        this.idlePaint.setStrokeWidth(strokeWidth);
        this.idlePaint.setStyle(Style.STROKE);
        this.idlePaint.setColor(idleColor);
        this.idlePaint.setAntiAlias(true);
        this.idlePaint.setDither(false);

        this.highlightPaint = new Paint();
        this.highlightPaint.setStrokeWidth(strokeWidth);
        this.highlightPaint.setColor(activeColor);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setDither(false);

        //Create buttons.
        if (side == HandSide.Left) {
            // The right hand stores the same fingers in reverse, so index 0 is its little finger
            // and both arrays run left to right on screen.
            this.buttons[0] = new FingerButton(context, FingerId.LT);
            this.buttons[1] = new FingerButton(context, FingerId.LI);
            this.buttons[2] = new FingerButton(context, FingerId.LM);
            this.buttons[3] = new FingerButton(context, FingerId.LR);
            this.buttons[4] = new FingerButton(context, FingerId.LL);

        } else {

            this.buttons[4] = new FingerButton(context, FingerId.RT);
            this.buttons[3] = new FingerButton(context, FingerId.RI);
            this.buttons[2] = new FingerButton(context, FingerId.RM);
            this.buttons[1] = new FingerButton(context, FingerId.RR);
            this.buttons[0] = new FingerButton(context, FingerId.RL);
        }

        // Position buttons using layout params.
        for (int i = 0; i < this.buttons.length; ++i) {

            FingerButton b = this.buttons[i];
            float m = adjustOffset;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // At scale 1 the margin is 35 + 65 * i, truncated to int; the left hand then adds 20,
            // so index 2 gets 165 on the right hand and 185 on the left.
            int offsetL = (int) (leftOffset + (buttonWidth + gap) * i);
            if (side == HandSide.Left) {
                offsetL += indent;
            }

            // Left thumb at index 0 moves from 55 to 24 and right thumb at index 4 from 295 to 326
            // at scale 1.
            if (i == 0 && side == HandSide.Left) {
                offsetL -= m;
            }

            if (i == 4 && side == HandSide.Right) {
                offsetL += m;
            }

            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(offsetL, 0, 0, 0);
            // Every view is buttonHeight tall and rounded to the nearest pixel; each finger shape
            // is drawn inside it at its own top offset.
            lp.width = (int) (buttonWidth + 0.5);
            lp.height = (int) (buttonHeight + 0.5);

            b.setLayoutParams(lp);
            this.addView(this.buttons[i]);

            // Rotation is clockwise about the view centre, so +35 for the right thumb and -35 for
            // the left both lean the thumb's top outward.
            if (this.buttons[i].finger == FingerId.RT) {
                this.buttons[i].setRotation(35.0f);
            }

            if (this.buttons[i].finger == FingerId.LT) {
                this.buttons[i].setRotation(-35.0f);
            }
        }

        // Create image.
        ImageView iv = new ImageView(context, null);
        iv.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));

        // handImage must be assigned and all five buttons created before updateHandImage, which
        // reads both; adding the icon after the buttons draws it above them.
        this.handImage = iv;
        updateHandImage();
        this.addView(handImage);
    }


    // Finger button class.
    public final class FingerButton extends View {

        public final FingerId finger;
        public final float width, height, top;
        /**
         * touching marks a gesture that began on this view; toggled flips on release, and pressed
         * and highlighted are set through the enclosing layout.
         */
        public boolean pressed, toggled, touching, highlighted;
        public final RectF bounds;

        /// <summary>
        /// Constructor.
        /// </summary>
        public FingerButton(Context context, FingerId fingerId) {

            super(context, null);
            float endX = 0.0f;

            this.finger = fingerId;
            this.width = buttonWidth;

            // Left and right ids share sizes; any other id falls to the little-finger sizes.
            switch (fingerId) {

                case LT:
                case RT:
                    this.height = thumbHeight;
                    this.top = thumbOffset;
                    break;
                case LI:
                case RI:
                    this.height = indexHeight;
                    this.top = indexOffset;
                    break;
                case LM:
                case RM:
                    this.height = middleHeight;
                    this.top = middleOffset;
                    break;
                case LR:
                case RR:
                    this.height = ringHeight;
                    this.top = ringOffset;
                    break;
                case LL:
                case RL:
                default:
                    this.height = pinkyHeight;
                    this.top = pinkyOffset;
                    break;
            }

            // Pre-compute bounds.
            float startX = 0.0f + strokeWidth / 2.0f;  // padded by half the stroke width
            endX = this.width - strokeWidth / 2.0f;
            float startY = this.top;
            float endY = this.top + this.height;
            this.bounds = new RectF(startX, startY, endX, endY);
        }


        /// <summary>
        /// Draw button.
        /// </summary>
        @Override
        public final void onDraw(Canvas canvas) {

            // Precedence is highlighted, then pressed, then toggled; with none set the idle paint
            // is used.
            Paint p = idlePaint;

            if (this.highlighted) {
                p = highlightPaint;

            } else if (this.pressed) {
                p = selectedPaint;

            } else if (this.toggled) {
                p = activePaint;
            }

            canvas.drawRoundRect(this.bounds, cornerRadiusX, cornerRadiusY, p);
        }


        /// <summary>
        /// Handle button press.
        /// </summary>
        @Override
        public final boolean onTouchEvent(MotionEvent e) {

            // ACTION_MASK strips the pointer index so secondary-pointer down and up events match
            // too.
            switch (e.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN: {

                    this.touching = true;
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {

                    // A release toggles only after a down on this view, so a stray up changes
                    // nothing; moves and other actions are ignored.
                    if (this.touching) {
                        this.toggled = !this.toggled;
                        this.invalidate();
                    }

                    this.touching = false;
                    break;
                }
            }

            // Returning true for every event, including down, keeps the rest of the gesture coming
            // to this view.
            return true;
        }
    }

}
