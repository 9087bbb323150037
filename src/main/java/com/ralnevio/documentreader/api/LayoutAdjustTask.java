/*
 * Sizes and positions the capture overlay frame in the UI fragment for a scenario and layout mode.
 * Mode 0 positions along Y; modes 1 and 2 position along X. It caches the frame's first measured
 * size and origin, asks ShapeFactory for the frame size, then applies optional biases to the frame
 * and the skip button. It measures the gap between guideline and buttons, and then either shifts
 * the frame and its companion views by an offset or constrains the frame to fill that gap. It ends
 * by setting the preview-mask corner radii and posting a HighlightRunnable with the new shape.
 */
package com.ralnevio.documentreader.api;

import android.graphics.drawable.shapes.Shape;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.docreader.PageOptions;
import app.util5.ShapeFactory;
import strings.StringLookup;

public final class LayoutAdjustTask implements Runnable
{
    public final CaptureUiFragment overlayLayout;
    public final String scenario;
    /**
     * Matters here only in defaultMode 1, where it adds the crop-frame half-thickness to the
     * corner-radius reduction; it is also passed on to HighlightRunnable.
     */
    public final boolean withCropFrame;
    public final int angle;

    public LayoutAdjustTask(final CaptureUiFragment frameLayout, final String scenario, final boolean withCropFrame, final int angle) {
        super();
        this.overlayLayout = frameLayout;
        this.scenario = scenario;
        this.withCropFrame = withCropFrame;
        this.angle = angle;
    }


    @Override
    public final void run()
    {
        // This params object is changed in place, and it is reapplied by setLayoutParams only in
        // the bias branch, when offsetValue is 0, or in the re-constraint branches.
        ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams)this.overlayLayout.overlayFrameLayout.getLayoutParams();
        // spareInt and spareCounter hold the frame's full width and height. They are captured only
        // while either is still zero, so later runs keep the first non-zero measurement.
        if (this.overlayLayout.spareInt == 0 || this.overlayLayout.spareCounter == 0) {
            this.overlayLayout.spareInt = this.overlayLayout.overlayFrameLayout.getWidth();
            this.overlayLayout.spareCounter = this.overlayLayout.overlayFrameLayout.getHeight();
        }

        // -1 marks scaleFactor as unset. It then stores the frame's original Y in mode 0, or its X
        // otherwise, and the frame shift below is added to this stored origin rather than to the
        // current position.
        if (this.overlayLayout.scaleFactor == -1.0F) {
            if (this.overlayLayout.layoutMode == 0) {
                this.overlayLayout.scaleFactor = this.overlayLayout.overlayFrameLayout.getY();
            } else {
                this.overlayLayout.scaleFactor = this.overlayLayout.overlayFrameLayout.getX();
            }
        }

        int statusTextHeight = this.overlayLayout.logoLayout.getHeight();

        PageOptions sdkConfig = this.overlayLayout.livenessListener;
        double SensorRatio = ResourceUtils.getSensorRatio(this.scenario, this.overlayLayout.busy, sdkConfig);
        double FocalLength = ResourceUtils.getFocalLength(this.scenario, this.overlayLayout.busy, this.overlayLayout.livenessListener);
        // The computed size also becomes maxWidth/maxHeight, which the padding and gap checks
        // below compare with the cached full size.
        final ShapeFactory.ShapeSize size = ShapeFactory.computeImageSize(this.scenario, this.overlayLayout.layoutMode, this.overlayLayout.spareInt, this.overlayLayout.spareCounter, this.overlayLayout.defaultX, this.overlayLayout.defaultY, SensorRatio, FocalLength, this.overlayLayout.frameSpacing2, this.overlayLayout.extraOffset);
        lParams.width = this.overlayLayout.maxWidth = size.width;
        lParams.height = this.overlayLayout.maxHeight = size.height;

        // firstScenarioKey and secondScenarioKey, fetched through StringLookup, select the
        // scenario-specific branches below.
        String firstScenarioKey = StringLookup.get(1033277116);
        boolean biasApplied = false;
        // doubleC counts only when it lies in [0, 2] (-1 means unset), in mode 0 and outside the
        // first scenario. It becomes a bias of doubleC/2, so 1.2 gives 0.6, and the frame is
        // constrained between guideline and buttons. biasApplied then keeps the offset branch from
        // also moving the frame.
        if (this.overlayLayout.doubleC != -1.0 && this.overlayLayout.doubleC >= 0.0 && this.overlayLayout.doubleC <= 2.0 && this.overlayLayout.layoutMode == 0 && !this.scenario.equals(firstScenarioKey)) {
            lParams.verticalBias = (float)(this.overlayLayout.doubleC * 50.0D / 100.0D);
            lParams.topToTop = this.overlayLayout.guideline.getId();
            lParams.bottomToTop = this.overlayLayout.buttonsLayout2.getId();
            this.overlayLayout.overlayFrameLayout.setLayoutParams(lParams);
            biasApplied = true;
        }

        // A doubleB in [0, 2] places the skip button with bias doubleB/2: vertically in mode 0,
        // horizontally otherwise. Constraint value 0 binds to the parent and -1 clears the
        // opposing constraints, and margins are zeroed so the bias alone sets the position.
        if (this.overlayLayout.doubleB != -1.0 && this.overlayLayout.doubleB >= 0.0 && this.overlayLayout.doubleB <= 2.0) {
            final ConstraintLayout.LayoutParams skipButtonParams = (ConstraintLayout.LayoutParams)this.overlayLayout.skipPageButton2.getLayoutParams();
            if (this.overlayLayout.layoutMode == 0) {
                skipButtonParams.verticalBias = (float)(this.overlayLayout.doubleB * 50.0D / 100.0D);
                skipButtonParams.topToTop = 0;
                skipButtonParams.bottomToBottom = 0;
                skipButtonParams.bottomToTop = -1;
                skipButtonParams.bottomMargin = 0;
            }
            else {
                skipButtonParams.horizontalBias = (float)(this.overlayLayout.doubleB * 50.0D / 100.0D);
                skipButtonParams.topToTop = 0;
                skipButtonParams.bottomToBottom = 0;
                skipButtonParams.startToStart = 0;
                skipButtonParams.endToEnd = 0;
                skipButtonParams.leftToRight = -1;
                skipButtonParams.rightToLeft = -1;
                skipButtonParams.rightMargin = 0;
                skipButtonParams.leftMargin = 0;
            }
            this.overlayLayout.skipPageButton2.setLayoutParams(skipButtonParams);
        }

        // The new size is applied here only while no offset has been stored; once offsetValue is
        // non-zero, these params are reapplied only by the bias branch or a later re-constraint
        // branch.
        if (this.overlayLayout.offsetValue == 0) {
            this.overlayLayout.overlayFrameLayout.setLayoutParams(lParams);
        }

        if (ReaderSession.getInstance().config.showLogo) {
            this.overlayLayout.logoLayout.setVisibility(View.VISIBLE);
        } else {
            this.overlayLayout.logoLayout.setVisibility(View.INVISIBLE);
        }

        // The shape is built from the computed size now but is used only by the HighlightRunnable
        // posted at the end.
        final Shape shape = ShapeFactory.createShape(this.overlayLayout.defaultMode, this.overlayLayout.angle, size.width, size.height, this.overlayLayout.cornerRadius2);
        final int exitButtonHeight = this.overlayLayout.exitButton2.getHeight();
        int maskPadding = 0;
        // Half the difference between the full size and the frame size along the main axis: a
        // cached height of 1800 and a frame height of 1000 in mode 0 give 400.
        if (this.overlayLayout.layoutMode == 0) {
            maskPadding = (this.overlayLayout.spareCounter - this.overlayLayout.maxHeight) / 2;
        }
        else if (this.overlayLayout.layoutMode == 1 || this.overlayLayout.layoutMode == 2) {
            maskPadding = (this.overlayLayout.spareInt - this.overlayLayout.maxWidth) / 2;
        }
        int space = 0;
        // The gap between guideline and buttons along the main axis. Modes 1 and 2 take the
        // absolute value, and mode 1 measures from the buttons' right edge.
        if (this.overlayLayout.layoutMode == 0) {
            space = (int)(this.overlayLayout.buttonsLayout2.getY() - this.overlayLayout.guideline.getY());
        }
        else if (this.overlayLayout.layoutMode == 1) {
            space = (int)Math.abs(this.overlayLayout.buttonsLayout2.getX() + this.overlayLayout.buttonsLayout2.getWidth() - this.overlayLayout.guideline.getX());
        }
        else if (this.overlayLayout.layoutMode == 2) {
            space = (int)Math.abs(this.overlayLayout.buttonsLayout2.getX() - this.overlayLayout.guideline.getX());
        }
        int secondSpace = 0;
        // Built from the larger cached dimension minus the buttons' and guideline's positions; its
        // negated half serves as the fallback offset.
        if (this.overlayLayout.layoutMode == 0) {
            secondSpace = (int)(Math.max(this.overlayLayout.spareInt, this.overlayLayout.spareCounter) - this.overlayLayout.buttonsLayout2.getY() - this.overlayLayout.guideline.getY());
        }
        else if (this.overlayLayout.layoutMode == 1) {
            secondSpace = (int)Math.abs(this.overlayLayout.buttonsLayout2.getX() + this.overlayLayout.buttonsLayout2.getWidth() - (Math.max(this.overlayLayout.spareInt, this.overlayLayout.spareCounter) - this.overlayLayout.guideline.getX()));
        }
        else if (this.overlayLayout.layoutMode == 2) {
            secondSpace = (int)(Math.max(this.overlayLayout.spareInt, this.overlayLayout.spareCounter) - this.overlayLayout.buttonsLayout2.getX() - this.overlayLayout.guideline.getX());
        }

        // From here statusTextHeight holds the frame's size along the main axis (height in mode 0,
        // width in modes 1 and 2), not a text height.
        if (this.overlayLayout.layoutMode != 0) {
            statusTextHeight = this.overlayLayout.maxWidth;
        } else {
            statusTextHeight = this.overlayLayout.maxHeight;
        }

        String secondScenarioKey = StringLookup.get(150206023);
        // The shift runs only when no bias was applied, scaleFactor equals the frame's current Y
        // and the gap exceeds the frame size. Example in mode 0 outside both scenarios:
        // maskPadding 400 and an exit-button height of 100 give 400 > 230, so offsetValue is -(400
        // - 230) = -170. Any other case uses -secondSpace/2.
        if (!biasApplied && this.overlayLayout.scaleFactor == this.overlayLayout.overlayFrameLayout.getY() && space > statusTextHeight) {
            float paddingValue = (float)maskPadding;
            float exitBtnProportion = exitButtonHeight * 2.3F;
            boolean paddingExceedsButton = paddingValue > exitBtnProportion;
            if (this.overlayLayout.layoutMode == 0 && !this.scenario.equals(firstScenarioKey) && !this.scenario.equals(secondScenarioKey) && paddingExceedsButton) {
                this.overlayLayout.secondOffsetValue = this.overlayLayout.offsetValue = (int)-(paddingValue - exitBtnProportion);
            }
            else {
                this.overlayLayout.secondOffsetValue = this.overlayLayout.offsetValue = -secondSpace / 2;
            }

            // adjustLayout gets half the spare gap: a gap of 1200 and a frame size of 1000 give
            // 100.
            this.overlayLayout.adjustLayout((space - statusTextHeight) / 2, FocalLength);
            int type = this.overlayLayout.layoutMode;
            int offset = this.overlayLayout.offsetValue;
            // Mode 0 moves the frame from its stored origin. The loading bar (only while doubleD
            // is -1), both flip animations, the optional progress view and, further down, the
            // hologram move by the same offset from their current positions.
            if (type == 0) {
                this.overlayLayout.overlayFrameLayout.setY(this.overlayLayout.scaleFactor + (float)offset);
                this.overlayLayout.shiftStatus(type, offset);
                if (this.overlayLayout.doubleD == -1.0 && type == 0) {
                    int barY = (int)this.overlayLayout.loadingBar.getY();
                    this.overlayLayout.loadingBar.setY((float)(barY + offset));
                }

                int flipOutY = (int)this.overlayLayout.flipOutAnimation2.getY();
                int flipInY = (int)this.overlayLayout.flipInAnimation2.getY();
                this.overlayLayout.flipOutAnimation2.setY((float)(flipOutY + offset));
                this.overlayLayout.flipInAnimation2.setY((float)(flipInY + offset));
                View progress = this.overlayLayout.evProgress2;
                if (progress != null) {
                    progress.setY(progress.getY() + (float)offset);
                }
            }
            else if (type == 1) {
                // Mode 1 moves the frame and the logo by the negated offset, the mirror of mode 2,
                // which adds it.
                this.overlayLayout.overlayFrameLayout.setX(this.overlayLayout.scaleFactor - offset);
                int mirroredOffset = -offset;
                this.overlayLayout.shiftStatus(type, mirroredOffset);
                if (type != 0) {
                    int logoX = (int)this.overlayLayout.logoLayout.getX();
                    this.overlayLayout.logoLayout.setX((float)(logoX + mirroredOffset));
                }
            }
            else if (type == 2) {
                this.overlayLayout.overlayFrameLayout.setX(this.overlayLayout.scaleFactor + offset);
                this.overlayLayout.shiftStatus(type, offset);
                if (type != 0) {
                    int logoX = (int)this.overlayLayout.logoLayout.getX();
                    this.overlayLayout.logoLayout.setX((float)(logoX + offset));
                }
            }

            if (type == 0) {
                View hologram = this.overlayLayout.hologramAnimationView;
                hologram.setY(hologram.getY() + (float)offset);
            }
        }
        else if (this.overlayLayout.layoutMode == 0 && this.overlayLayout.offsetValue == 0 && this.scenario.equals(firstScenarioKey) && space < statusTextHeight) {
            // Mode 0, first scenario, no stored offset and a gap smaller than the frame: height 0
            // plus guideline-to-buttons constraints make the frame fill the gap, and adjustLayout
            // receives a negative half-gap.
            lParams = (ConstraintLayout.LayoutParams)this.overlayLayout.overlayFrameLayout.getLayoutParams();
            lParams.height = 0;
            lParams.topToTop = this.overlayLayout.guideline.getId();
            lParams.bottomToTop = this.overlayLayout.buttonsLayout2.getId();
            this.overlayLayout.secondOffsetValue = -secondSpace / 2;
            this.overlayLayout.adjustLayout((space - statusTextHeight) / 2, FocalLength);
        }
        else if (this.overlayLayout.layoutMode == 1 && this.overlayLayout.offsetValue == 0 && !this.scenario.equals(secondScenarioKey)) {
            // Mode 1 with no stored offset and a gap smaller than the frame sets width 0 between
            // the buttons on its left and the guideline on its right, and stores the fallback
            // offset.
            lParams = (ConstraintLayout.LayoutParams)this.overlayLayout.overlayFrameLayout.getLayoutParams();
            if (space < statusTextHeight) {
                lParams.leftToRight = this.overlayLayout.buttonsLayout2.getId();
                lParams.rightToRight = this.overlayLayout.guideline.getId();
                lParams.leftToLeft = -1;
                lParams.width = 0;
                this.overlayLayout.overlayFrameLayout.setLayoutParams(lParams);
                this.overlayLayout.secondOffsetValue = -secondSpace / 2;
            }
        }
        else if (this.overlayLayout.layoutMode == 2 && this.overlayLayout.offsetValue == 0 && !this.scenario.equals(secondScenarioKey)) {
            // Mode 2 mirrors mode 1, with the guideline on the left and the buttons on the right.
            lParams = (ConstraintLayout.LayoutParams)this.overlayLayout.overlayFrameLayout.getLayoutParams();
            if (space < statusTextHeight) {
                lParams.rightToRight = -1;
                lParams.leftToLeft = this.overlayLayout.guideline.getId();
                lParams.rightToLeft = this.overlayLayout.buttonsLayout2.getId();
                lParams.width = 0;
                this.overlayLayout.overlayFrameLayout.setLayoutParams(lParams);
                this.overlayLayout.secondOffsetValue = -secondSpace / 2;
            }
        }
        else if (this.overlayLayout.layoutMode == 0 && this.scenario.equals(secondScenarioKey) && this.overlayLayout.defaultY > space) {
            // When the second scenario's defaultY exceeds the gap in mode 0, the status text is
            // anchored just above the buttons instead.
            final ConstraintLayout.LayoutParams statusParams = (ConstraintLayout.LayoutParams)this.overlayLayout.mainStatusText.getLayoutParams();
            statusParams.topToTop = -1;
            statusParams.topToBottom = -1;
            statusParams.bottomToTop = this.overlayLayout.buttonsLayout2.getId();
            this.overlayLayout.mainStatusText.setLayoutParams(statusParams);
        }

        final double skipPosition = this.overlayLayout.doubleB;
        // With no valid doubleB in mode 0, the skip button goes above the status text when
        // lastText matches the first key, or matches the second key while the options name differs
        // from a looked-up value. && binds tighter than ||.
        if ((skipPosition == -1.0 || !(skipPosition >= 0.0) || !(skipPosition <= 2.0)) && (!this.overlayLayout.livenessListener.name.equals(StringLookup.get(1039921654)) && secondScenarioKey.equals(this.overlayLayout.lastText) || firstScenarioKey.equals(this.overlayLayout.lastText)) && this.overlayLayout.layoutMode == 0) {
            final ConstraintLayout.LayoutParams cancelParams = (ConstraintLayout.LayoutParams)this.overlayLayout.skipPageButton2.getLayoutParams();
            cancelParams.bottomToTop = this.overlayLayout.mainStatusText.getId();
            this.overlayLayout.skipPageButton2.setLayoutParams(cancelParams);
        }

        int cardLineHalfWidth = this.overlayLayout.cropFrameHalfThickness;
        float mask = this.overlayLayout.cornerRadius2;
        int offsetWidth = this.overlayLayout.frameOffsetX;
        // The radius is reduced by the frame offset: radius 24 with offset 8 gives 20 outside mode
        // 1. In mode 1 with a crop-frame half-thickness of 4 it gives 24 - (8 + 4) = 12.
        if (this.overlayLayout.defaultMode != 1) {
            mask = (float)((int)(mask - offsetWidth / 2.0F));
        }
        else {
            mask = (float)((int)(mask - (offsetWidth + (this.withCropFrame ? cardLineHalfWidth : 0))));
        }
        final float[] r = { mask, mask, mask, mask, mask, mask, mask, mask };
        this.overlayLayout.previewMask2.setRadius(r);
        // Posting defers the highlight until this run completes, with the scenario, shape, angle
        // and crop-frame flag captured here.
        this.overlayLayout.overlayFrameLayout.post(new HighlightRunnable(this.overlayLayout, this.scenario, shape, this.angle, this.withCropFrame));
    }
}
