/*
 * Runs the on-screen overlay for a camera capture screen. It inflates one of three layouts picked
 * by layoutMode, stores its buttons, status texts, animation views and exposure bar in public
 * fields, and exposes setters that the capture flow calls to change them. The host activity is
 * cast to CaptureCallbacks in onAttach, dropped in onDetach, and told through onUiAttached on
 * every resume. Most view-touching setters first ask isUiUnavailable and return early until
 * onViewReady has run and while the fragment is not added, so such calls are dropped, not queued.
 * Other setters only store numbers or colors that later methods such as computeFrameRect,
 * showSkipPage, shiftStatus and adjustLayout read. layoutMode and the size arguments must be set
 * before onCreateView, because they choose the layout and how it is rotated.
 */
package com.ralnevio.documentreader.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.ConstraintSet;

import app.util5.HologramAnimator;
import callback.ValueCallback;
import device.DeviceUtils;
import app.docreader.PageOptions;
import app.enrollment.ui.ClickDispatcher;
import strings.StringLookup;
import app.ui.ViewTaskRunnable;
import app.util4.MiscHelpers;

import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;
import com.ralnevio.documentreader.api.internal.utils.HologramRectView;
import com.ralnevio.documentreader.api.internal.utils.PreviewMaskView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CaptureUiFragment extends CaptureFragment {


    public static final Object lock = new Object();
    public ImageButton swapCameraButton2;
    public ImageView bleStateIcon;
    public ConstraintLayout buttonsLayout2;
    public ConstraintLayout animationLayout2;
    public ConstraintLayout customLayout2;
    public ConstraintLayout customBackLayout2;
    public ProgressBar loadingBar;
    public TextView mainStatusText;
    public TextView customStatusText;
    public ImageView flipOutAnimation2;
    public ImageView flipInAnimation2;
    public ImageView assistAnimation2;

    public ImageView passportBaseAnimation;
    public ImageView passportTopPageFlipAnimation;
    public ImageView passportTop2PageAnimation;
    public ImageView passportBottomPageFlipAnimation;

    public ImageView customFrame2;

    public HologramAnimator hologramAnimator2;
    public ImageView hologramAnimationView;
    public HologramRectView overlayHologram;

    public ImageButton lightButton2;
    public ImageButton exitButton2;
    public ImageButton captureButton2;
    public AppCompatTextView skipPageButton2;
    public DrawRectangleView focusView2;
    public ConstraintLayout overlayFrameLayout;
    public ConstraintLayout previewLayout2;
    public PreviewMaskView previewMask2;
    public View logoLayout;
    public TextView metaDataLabel2;
    public Guideline guideline;

    /**
     * Spacing around the frame, read in pixels from a dimension resource when the fragment
     * attaches.
     */
    public float frameSpacing2;
    /**
     * Default radius, replaced by setCornerRadius.
     */
    public float cornerRadius2 = 20.0F;

    /**
     * Half the crop frame thickness in whole pixels. The cast happens before the division, so a
     * 7.5px dimension becomes 7 and then 3.
     */
    public int cropFrameHalfThickness;
    /**
     * Set by onStatusCleared. showSkipPage tints the skip button only when skipColor differs from
     * this value.
     */
    public int defaultSkipColor;
    public int skipColor;
    /**
     * Set only by onViewReady. It is one of the two conditions isUiUnavailable checks.
     */
    public boolean viewReady2;

    /**
     * defaultX and defaultY are filled by setOrientationOffsets, and which of them gets which
     * offset depends on the orientation.
     */
    public int defaultX;
    public int defaultY;
    public PageOptions livenessListener;

    /**
     * 0 selects the portrait layout, 1 the left landscape layout and 2 the right one. It also sets
     * the start rotation in animateRotation and which axis setButtonSize resizes.
     */
    public int layoutMode;
    /**
     * In animateRotation, 1 starts a view at -90 degrees and 2 at +90, unless layoutMode overrides
     * it.
     */
    public int rotationSide;
    /**
     * argWidth and argHeight size the tablet landscape view. They are passed to the layout params
     * in swapped order.
     */
    public int argWidth;
    public int argHeight;
    public int argMarginEnd;
    public int argMarginStart;
    /**
     * maxWidth and maxHeight are the bounds that computeScaleFactor fits the hologram image into.
     */
    public int maxWidth;
    public int maxHeight;

    public int defaultMode = 1;

    public int extraOffset;
    public int angle;
    public int frameOffsetX;
    /**
     * Shift applied to the frame rectangle in computeFrameRect, and only while it is nonzero and
     * scaleFactor is not -1.
     */
    public int offsetValue = 0;
    public int secondOffsetValue = 0;
    /**
     * -1 marks the factor as unset, and computeFrameRect skips its offset while it stays -1.
     */
    public float scaleFactor = -1;

    public boolean busy = false;
    public boolean resumed = true;

    public Paint.Cap strokeCap2;
    /**
     * focusX and focusY give the position handed to the focus view by showFocusRect.
     */
    public int focusX;
    public int focusY;

    public String lastText;
    /**
     * resetPendingDelay sets this to -1. adjustLayout runs only in that state, and shiftStatus
     * moves the main status text only then.
     */
    public double lastTimeA;
    public int spareInt;
    public int spareCounter;
    /**
     * doubleB holds the frame delay and doubleC the guide delta from their setters. onOverlayReset
     * sets doubleD to -1.
     */
    public double doubleB;
    public double doubleC;
    public double doubleD;

    public ValueCallback callback3;

    public View evProgress2;
    public TextView minValueText;
    public TextView maxValueText;
    public TextView currentValueText;
    public ProgressBar evProgressBar2;

    /**
     * Shared click handler. onCreateView attaches it to the skip, light, exit, capture and
     * swap-camera buttons.
     */
    public final ClickDispatcher clickListener = new ClickDispatcher(this, 4);


    @Override
    public final void initFromActivity() {
        // The cast throws ClassCastException if the host activity does not implement
        // CaptureCallbacks.
        callback = (CaptureCallbacks) getActivity();

        frameSpacing2 = getResources().getDimension(com.ralnevio.common.R.dimen.reg_frame_spacing);
        // The integer cast applies before the halving, so the result is rounded down twice for odd
        // or fractional values.
        cropFrameHalfThickness = (int) getResources().getDimension(com.ralnevio.common.R.dimen.reg_crop_frame_thickness_new) / 2;
    }

    @Override
    public final void readArguments() {
        // With no arguments every field below keeps its default of 0, which gives the portrait
        // layout and no start rotation.
        Bundle args = this.getArguments();

        if (args != null) {
            // Each key comes from StringLookup, and a missing key reads as 0.
            layoutMode = args.getInt(StringLookup.lookup(1374459103), 0);
            rotationSide = args.getInt(StringLookup.lookup(129230927), 0);
            argWidth = args.getInt(StringLookup.lookup(806911749), 0);
            argHeight = args.getInt(StringLookup.lookup(413565875), 0);
            argMarginEnd = args.getInt(StringLookup.lookup(519908939), 0);
            args.getInt(StringLookup.lookup(306718615), 0);
            args.getInt(StringLookup.lookup(642992129), 0);
            argMarginStart = args.getInt(StringLookup.lookup(552874282), 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes;

        // Any value other than 1 or 2, including 0, falls back to the portrait layout.
        switch (layoutMode) {
            case 1:
                layoutRes = ResourceIds.layout.reg_ui_layout_new_land_left;
                break;

            case 2:
                layoutRes = ResourceIds.layout.reg_ui_layout_new_land_right;
                break;

            default:
                layoutRes = ResourceIds.layout.reg_ui_layout_new;
                break;
        }


        View view = inflater.inflate(layoutRes, container, false);

        // Right-to-left locales re-anchor the exit button in both landscape layouts. The portrait
        // layout is left as inflated.
        if (requireContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            switch (layoutMode) {
                case 1:
                case 2:

                    // Margin used when the exit button is pinned to the parent edge below.
                    int marginHorizontal = getResources().getDimensionPixelSize(ResourceIds.dimen.reg_activity_exit_btn_margin);
                    ConstraintSet constraintSet = new ConstraintSet();
                    // The inflated view has no parent yet, so its root view is itself. The cast
                    // requires the layout root to be a ConstraintLayout.
                    constraintSet.clone((ConstraintLayout) view.getRootView());

                    // Sides 3 and 4 are ConstraintSet.TOP and BOTTOM. Clearing both leaves the
                    // button free to be pinned to one parent edge.
                    constraintSet.clear(ResourceIds.id.exitBtn, 3);
                    constraintSet.clear(ResourceIds.id.exitBtn, 4);

                    if (layoutMode == 2) {
                        // Target 0 is ConstraintSet.PARENT_ID, so mode 2 pins the button to the
                        // parent's bottom and mode 1 below pins it to the parent's top.
                        constraintSet.connect(ResourceIds.id.exitBtn, 4, 0, 4, marginHorizontal);
                    } else {
                        constraintSet.connect(ResourceIds.id.exitBtn, 3, 0, 3, marginHorizontal);
                    }

                    // The cloned set changes nothing until it is applied back to the layout.
                    constraintSet.applyTo((ConstraintLayout) view.getRootView());

                    break;
            }

        }

        // The chained assignment keeps the button both in the field and in a local used for
        // rotation and the click listener.
        ImageButton swipeCameraBtn = swapCameraButton2 = view.findViewById(ResourceIds.id.swapCameraBtn);
        ImageView bleStateIv = bleStateIcon = view.findViewById(ResourceIds.id.bleStateIv);

        // Both icons start tilted to match the layout and then turn upright.
        animateRotation(swipeCameraBtn);
        animateRotation(bleStateIv);

        // On tablets the landscape modes rotate the whole inflated view by the negative quadrant
        // angle of the mode, and size it from the arguments.
        if (DeviceUtils.isTablet(view.getContext())) {
            if (layoutMode != 0) {


                view.setRotation(-MiscHelpers.quadrantAngle(layoutMode));

                int margin = 0;
                // Width takes argHeight and height takes argWidth. These params assume the
                // fragment's container is a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(argHeight, argWidth);


                layoutParams.setMargins(argMarginStart, margin, argMarginEnd, margin);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                view.setLayoutParams(layoutParams);
            }
        }

        animationLayout2 = view.findViewById(ResourceIds.id.uiAnimationView);

        customLayout2 = view.findViewById(ResourceIds.id.uiCustomLayout);
        customBackLayout2 = view.findViewById(ResourceIds.id.uiCustomBackLayout);
        loadingBar = view.findViewById(ResourceIds.id.loadingPb);
        mainStatusText = view.findViewById(ResourceIds.id.mainStatusTv);
        customStatusText = view.findViewById(ResourceIds.id.customStatusTv);
        flipOutAnimation2 = view.findViewById(ResourceIds.id.flipOutAnimation);
        flipInAnimation2 = view.findViewById(ResourceIds.id.flipInAnimation);
        assistAnimation2 = view.findViewById(ResourceIds.id.assistAnimationIv);

        passportBaseAnimation = view.findViewById(ResourceIds.id.passportBaseAnimation);
        passportTopPageFlipAnimation = view.findViewById(ResourceIds.id.passportTopPageFlipAnimation);
        passportTop2PageAnimation = view.findViewById(ResourceIds.id.passportTop2PageAnimation);
        passportBottomPageFlipAnimation = view.findViewById(ResourceIds.id.passportBottomPageFlipAnimation);

        customFrame2 = view.findViewById(ResourceIds.id.customFrameDrawable);
        hologramAnimationView = view.findViewById(ResourceIds.id.hologramAnimationIv);
        overlayHologram = view.findViewById(ResourceIds.id.overlayHologram);
        lightButton2 = view.findViewById(ResourceIds.id.lightBtn);
        exitButton2 = view.findViewById(ResourceIds.id.exitBtn);
        captureButton2 = view.findViewById(ResourceIds.id.captureBtn);
        skipPageButton2 = view.findViewById(ResourceIds.id.skipPageBtn);
        ConstraintLayout backgroundLayout = view.findViewById(ResourceIds.id.backgroundLayout);
        focusView2 = view.findViewById(ResourceIds.id.overlayFocusView);
        overlayFrameLayout = view.findViewById(ResourceIds.id.overlayFrameView);
        previewLayout2 = view.findViewById(ResourceIds.id.previewLayout);
        previewMask2 = view.findViewById(ResourceIds.id.previewMaskView);

        logoLayout = view.findViewById(ResourceIds.id.regulaLogoLayout);
        metaDataLabel2 = view.findViewById(ResourceIds.id.metaDataLabel);
        guideline = view.findViewById(ResourceIds.id.uiGuideLine);
        buttonsLayout2 = view.findViewById(ResourceIds.id.buttonsLayout);

        // Every button shares one dispatcher, so the dispatcher, not the button, decides what a
        // click does.
        skipPageButton2.setOnClickListener(clickListener);
        lightButton2.setOnClickListener(clickListener);
        exitButton2.setOnClickListener(clickListener);
        captureButton2.setOnClickListener(clickListener);
        swipeCameraBtn.setOnClickListener(clickListener);

        evProgress2 = view.findViewById(ResourceIds.id.evProgress);
        minValueText = view.findViewById(ResourceIds.id.minValue);
        maxValueText = view.findViewById(ResourceIds.id.maxValue);
        currentValueText = view.findViewById(ResourceIds.id.currentValue);
        evProgressBar2 = view.findViewById(ResourceIds.id.progressBarEv);

        // The focus rectangle stays invisible until showFocusRect gives it a color.
        focusView2.setDrawingColor(Color.TRANSPARENT);

        // Touches on the focus view go to SecondaryTouchListener, which is built with this
        // fragment.
        focusView2.setOnTouchListener(new SecondaryTouchListener(this));

        return view;
    }

    /**
     * Sets a start angle and then animates to 0 degrees over 200 ms. When both modes are 0 no
     * start angle is set, so the view turns from whatever rotation it already has.
     */
    public final void animateRotation(View view) {
        if (rotationSide == 1) {
            view.setRotation(-90);
        } else if (rotationSide == 2) {
            view.setRotation(90);
        }

        // This check runs after the rotationSide one, so in landscape layouts it wins. For
        // example, rotationSide 1 with layoutMode 2 starts at -90, and layoutMode 1 always starts
        // at +90.
        if (layoutMode == 1) {
            view.setRotation(90);
        } else if (layoutMode == 2) {
            view.setRotation(-90);
        }

        view.animate()
                .rotation(0)
                .setDuration(200)
                .start();
    }

    /**
     * Turns a click on a view tagged with an Integer into a programmatic click on the matching
     * button. That click then reaches the shared dispatcher.
     */
    private final View.OnClickListener clickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof Integer) {
                int key = (int) view.getTag();
                // Untagged views, non-Integer tags and keys other than 1001 to 1003, 1005 and 1006
                // do nothing.
                switch (key) {
                    case 1006:
                        swapCameraButton2.callOnClick();
                        break;
                    case 1005:
                        skipPageButton2.callOnClick();
                        break;
                    case 1003:
                        captureButton2.callOnClick();
                        break;
                    case 1002:
                        lightButton2.callOnClick();
                        break;
                    case 1001:
                        exitButton2.callOnClick();
                        break;
                }
            }
        }
    };

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Called after super.onAttach so that getActivity and getResources are available to
        // initFromActivity.
        initFromActivity();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // After detach the callback is null, and onResume checks for that before notifying.
        callback = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing resets and drops the hologram animator. The next showHologram builds a new one.
        releaseHologramAnimator();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The activity is told the UI is attached each time the fragment resumes, not just the
        // first time.
        if (callback != null) callback.onUiAttached();
        resumed = true;
    }

    public final void onViewReady(View view) {
        // The runnable is posted so it runs after pending layout. viewReady2 is set at once, so
        // setters already work before the posted task executes.
        view.post(new ViewTaskRunnable(this, 1));
        viewReady2 = true;
    }

    public final void adjustLayout(final int customViewTopMargin, double eVal) {
        // && binds tighter than ||. Work stops unless lastTimeA is -1 and eVal is below 4, and in
        // portrait also when the margin is large enough. For example, status height 60 and skip
        // height 48 give a limit of 88, so a margin of 100 returns early and a margin of 50 moves
        // the text.
        if (lastTimeA != -1 || eVal >= 4 || layoutMode == 0 && customViewTopMargin >= mainStatusText.getHeight() / 1.5 + skipPageButton2.getHeight())
            return;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mainStatusText.getLayoutParams();

        // -1 is ConstraintLayout.LayoutParams.UNSET. Clearing both top anchors lets the bottom
        // anchor alone place the text on the overlay frame's bottom edge.
        layoutParams.topToTop = -1;
        layoutParams.topToBottom = -1;

        layoutParams.bottomToBottom = overlayFrameLayout.getId();

        // Reassigning the params makes the layout pick up the changed anchors.
        mainStatusText.setLayoutParams(layoutParams);
    }

    @Override
    public final void setButtonSize(int buttonSize) {
        if (isUiUnavailable()) return;

        // Portrait changes button heights and landscape changes widths, matching the axis along
        // which the button bar runs in each layout.
        if (layoutMode == 0) {
            captureButton2.getLayoutParams().height = buttonSize;
            lightButton2.getLayoutParams().height = buttonSize;
            swapCameraButton2.getLayoutParams().height = buttonSize;
        } else {
            captureButton2.getLayoutParams().width = buttonSize;
            lightButton2.getLayoutParams().width = buttonSize;
            swapCameraButton2.getLayoutParams().width = buttonSize;

        }
    }

    public final void setMaskPadding(int offset) {
        this.frameOffsetX = offset;
    }

    @Override
    public final void setFrameDelay(double eVal) {
        this.doubleB = eVal;
    }

    @Override
    public final void setGuideDelta(double eVal) {
        this.doubleC = eVal;
    }

    @Override
    public final void setMainStatus(final String text) {
        if (isUiUnavailable()) return;

        mainStatusText.setText(text);
    }

    public final void postStatusText(String text, int value, boolean enabled) {
        if (isUiUnavailable()) return;

        // The text is kept in lastText before the layout task is posted, so it runs after the
        // overlay frame has been laid out.
        this.lastText = text;
        overlayFrameLayout.post(new LayoutAdjustTask(this, text, enabled, value));
    }

    @Override
    public final void setCurrentStatus(String text) {

    }

    @Override
    public final void setStatusSink(PageOptions listener) {
        livenessListener = listener;
    }

    @Override
    public final void setSkipPageIcon(Drawable drawable) {
        if (isUiUnavailable()) return;

        // The icon goes in the end slot, so it sits to the right of the text in left-to-right
        // locales and to the left in right-to-left ones.
        skipPageButton2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public final void setLightIcon(Drawable drawable) {
        if (isUiUnavailable()) return;

        lightButton2.setImageDrawable(drawable);
    }

    @Override
    public final void setExitIcon(Drawable drawable) {
        if (isUiUnavailable()) return;

        exitButton2.setImageDrawable(drawable);
    }

    @Override
    public final void setCaptureIcon(Drawable drawable) {
        if (isUiUnavailable()) return;

        captureButton2.setImageDrawable(drawable);
    }

    @Override
    public final void setChangeFrameVisible(boolean isShown) {
    }

    @Override
    public final void setProgressVisible(boolean isShown) {
        if (isUiUnavailable())
            return;

        if (isShown) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setProgressColor(int color) {
        if (isUiUnavailable()) return;

        Drawable mDrawable = loadingBar.getIndeterminateDrawable();
        // SRC_ATOP tints only the drawn pixels of the spinner and keeps its transparency.
        mDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public final void shiftStatus(int offset, int displayMode) {
        // The main status text moves only while lastTimeA is -1. Offset 0 moves it down by
        // displayMode pixels, and any other offset moves it sideways.
        if (lastTimeA == -1) {
            if (offset == 0) {
                // The position is truncated to an int first, so a Y of 10.7 shifted by 5 becomes
                // 15.
                int targetY = (int) mainStatusText.getY();
                mainStatusText.setY(targetY + displayMode);
            } else {
                int targetX = (int) mainStatusText.getX();
                mainStatusText.setX(targetX + displayMode);
            }
        }

        // The custom status text moves sideways for offsets 1 and 2 whatever lastTimeA holds.
        if (offset == 1 || offset == 2) {
            int currentX = (int) customStatusText.getX();
            customStatusText.setX(currentX + displayMode);
        }
    }

    @Override
    public final void setOrientationOffsets(int orientation, int sysOffset, int orientationOffset) {
        // For the quadrant-0 orientation, sysOffset becomes the Y default and orientationOffset
        // the X default. Any other orientation swaps the two.
        if (orientation == MiscHelpers.quadrantAngle(0)) {
            defaultY = sysOffset;
            defaultX = orientationOffset;
        } else {
            defaultY = orientationOffset;
            defaultX = sysOffset;
        }
    }

    @Override
    public final void setCaptureVisible(boolean isShown) {
        if (isUiUnavailable()) return;

        // INVISIBLE keeps the button's space in the layout. setLightButtonVisible uses GONE, which
        // frees it.
        captureButton2.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void setCaptureEnabled(boolean isEnabled) {
        if (isUiUnavailable()) return;

        captureButton2.setEnabled(isEnabled);
        // 180 of 255 leaves a disabled button at about 70 percent opacity.
        captureButton2.setImageAlpha(isEnabled ? 255 : 180);
    }

    @Override
    public final void disableSwapCamera() {
        if (isUiUnavailable()) return;

        swapCameraButton2.setEnabled(false);
        swapCameraButton2.setImageAlpha(180);
    }

    @Override
    public final void setMaskColor(int color) {
        if (isUiUnavailable()) return;

        previewMask2.setBackgroundMaskColor(color);
    }

    @Override
    public final void setMaskAlpha(float alpha) {
        if (isUiUnavailable()) return;

        previewMask2.setBackgroundMaskAlpha(alpha);
    }

    @Override
    public final void setExitVisible(boolean isShown) {
        if (isUiUnavailable()) return;

        exitButton2.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void setExitEnabled(boolean isEnabled) {
        if (isUiUnavailable()) return;

        exitButton2.setEnabled(isEnabled);
        exitButton2.setImageAlpha(isEnabled ? 255 : 180);
    }

    public final void setLightButtonVisible(boolean isShown) {
        if (isUiUnavailable()) return;

        lightButton2.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setLightButtonEnabled(boolean isEnabled) {
        if (isUiUnavailable()) return;

        lightButton2.setEnabled(isEnabled);
        lightButton2.setImageAlpha(isEnabled ? 255 : 180);
    }

    @Override
    public final void setChangeFrameIcon(Drawable drawable) {
    }

    @Override
    public final void pressLightButton() {
        if (isUiUnavailable()) return;

        lightButton2.callOnClick();
    }

    @Override
    public final void verifyState() {
        isUiUnavailable();
    }

    /**
     * True before onViewReady and whenever the fragment is not added. Callers return early when it
     * is true.
     */
    public final boolean isUiUnavailable() {
        return !viewReady2 || !isAdded();
    }

    @Override
    public final void hideEvProgress() {

        if (isUiUnavailable()) return;
        if (evProgress2 != null)
            evProgress2.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void updateEvProgress(float eVal, float bVal, float aVal) {
        // eVal is the current value, bVal the minimum and aVal the maximum. All three are printed
        // with the same looked-up DecimalFormat pattern.
        if (isUiUnavailable()) return;

        if (evProgress2 != null) {
            evProgress2.setVisibility(View.VISIBLE);

            minValueText.setText(new DecimalFormat(StringLookup.lookup(1676019523)).format(bVal));
            maxValueText.setText(new DecimalFormat(StringLookup.lookup(1676019523)).format(aVal));
            currentValueText.setText(new DecimalFormat(StringLookup.lookup(1676019523)).format(eVal));
            @ColorInt int color;
            int offset;
            // The bounds are strict, so a value equal to the minimum or maximum takes the red
            // branch. Inside the range aVal is above bVal, so the division below never divides by
            // zero.
            if (eVal > bVal && eVal < aVal) {
                color = Color.GREEN;
                // Inside the range the bar maps linearly onto 10 to 90. For example, min -2, max 2
                // and current 0 give 0.5 × 80 + 10 = 50.
                offset = (int) ((eVal - bVal) / (aVal - bVal) * 80.0f + 10.0f);
            } else {
                color = Color.RED;

                // Values at or below the minimum show 10, or 0 once they are negative. Values above
                // the maximum show 90, or 100 once they exceed it by more than 1. All of these are
                // drawn red.
                if (eVal <= bVal) {
                    offset = eVal < 0.0f ? 0 : 10;
                } else {
                    offset = eVal > aVal + 1.0f ? 100 : 90;
                }
            }

            evProgressBar2.setProgress(offset);
            currentValueText.setTextColor(color);
            // SRC_IN recolors the whole progress drawable to match the value text.
            evProgressBar2.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public final void setMetaDataVisible(boolean isShown) {
        if (isUiUnavailable()) return;

        metaDataLabel2.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void showSkipPage() {
        if (isUiUnavailable()) return;

        // The background is tinted only when the highlight color differs from the default. SRC
        // replaces its pixels with the color outright.
        if (skipColor != defaultSkipColor) {
            skipPageButton2.getBackground().setColorFilter(skipColor, PorterDuff.Mode.SRC);
        }
        skipPageButton2.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setSwapCameraIcon(Drawable drawable) {
        if (isUiUnavailable()) return;

        swapCameraButton2.setImageDrawable(drawable);
    }

    @Override
    public final void setSwapCameraVisible(boolean isShown) {
        if (isUiUnavailable()) return;

        swapCameraButton2.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void setBleVisible(boolean isShown) {
        if (isUiUnavailable()) return;

        bleStateIcon.setVisibility(isShown ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final ImageView getBleStateIcon() {
        return bleStateIcon;
    }

    @Override
    public final void setBleState(boolean connected) {
        if (isUiUnavailable()) return;

        // A connection also shows the icon. A disconnect only swaps the image and leaves
        // visibility as it was.
        if (connected) {
            setBleVisible(true);
        }

        int icon = connected ? ResourceIds.drawable.reg_1110 : ResourceIds.drawable.reg_1110_disconnect;

        bleStateIcon.setImageResource(icon);
    }

    @Override
    public final void onStatusCleared(int color) {
        defaultSkipColor = color;
    }

    /**
     * Resets the layout to fully opaque and visible, then fades it to alpha 0 over 250 ms. It
     * stays VISIBLE at zero alpha afterward.
     */
    public final void fadeAnimationLayout2() {
        animationLayout2.setAlpha(1);
        animationLayout2.setVisibility(View.VISIBLE);

        animationLayout2.animate()
                .alpha(0f)
                .setDuration(250)
                .start();
    }

    @Override
    public final void setDisplayState(int state) {
        this.defaultMode = state;
    }

    @Override
    public final void clearStartPending() {
        busy = false;
    }

    @Override
    public final void showFocusRect(final int color, final int strokeWidth, boolean type) {
        // Only a null check guards this method, not isUiUnavailable, so it draws as soon as the
        // view exists.
        if (focusView2 == null) return;

        focusView2.setFadeAfter(1000);
        // The view's own stroke width is fixed at 4, while the strokeWidth argument fills two
        // setFrame parameters. The rectangle fades after 1000 ms.
        focusView2.setStrokeWidth(4);
        focusView2.setDrawingColor(color);
        focusView2.setFrame(focusX, focusY, strokeWidth, type, strokeWidth);
    }

    public final void redrawFocusView() {
        focusView2.invalidate();
    }

    @Override
    public final void resetPendingDelay() {
        // -1 lets adjustLayout run again and lets shiftStatus move the main status text.
        lastTimeA = -1;
    }

    @Override
    public final void onOverlayReset() {
        doubleD = -1;
    }

    @Override
    public final void clearFlipAnimations() {
        if (isUiUnavailable()) return;

        flipOutAnimation2.clearAnimation();
        flipInAnimation2.clearAnimation();
        assistAnimation2.clearAnimation();

        flipOutAnimation2.setVisibility(View.INVISIBLE);
        flipInAnimation2.setVisibility(View.INVISIBLE);
        assistAnimation2.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void flipCards(CaptureActivity3 activity, int[] fields) {
        if (isUiUnavailable()) return;

        // The front drawable is resolved on the calling thread. The flip itself is posted so it
        // runs after the overlay frame's layout.
        Drawable frontDrawable = ResourceUtils.getFrontDrawable(activity, fields);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

        overlayFrameLayout.post(new PageFlipRunnable(this, fields, activity, frontDrawable));
    }

    @Override
    public final void showHologram(int eValue, int bValue, Drawable drawable, double aValue) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        // Each call builds a fresh animator over the hologram image view and its overlay.
        hologramAnimator2 = new HologramAnimator(hologramAnimationView, overlayHologram);
        setHologramImage(drawable);

        // The image is fitted to the max bounds and reduced to 80 percent. Bounds of 800x600 on a
        // 400x400 view give min(2, 1.5) = 1.5, and a factor of 1.2.
        float factor = 0.8f * computeScaleFactor(hologramAnimationView);
        hologramAnimationView.setScaleX(factor);
        hologramAnimationView.setScaleY(factor);

        Resources resources = getResources();
        float f2 = 3000.0f;
        // Camera distance is 3000 density units turned into pixels. At density 2 that is 6000,
        // which limits perspective distortion during 3D rotation.
        float pxScale = resources.getDisplayMetrics().density * f2;
        hologramAnimationView.setCameraDistance(pxScale);

        // A value of exactly 1 leaves the vertical position as laid out.
        if (aValue != 1.0f) {

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) hologramAnimationView.getLayoutParams();

            // When eValue is nonzero and the image is enlarged, aValue is pulled toward 1. For
            // example, 1.5 becomes 1.1 and 0.5 becomes 0.9.
            if (eValue != 0 && factor > 1.0f)
                aValue = aValue >= 1.0f ? 0.2f * (aValue - 1.0f) + 1.0f : 0.8f + 0.2f * aValue;

            // Bias is half of aValue. 0 puts the image at the top, 1 centers it and 2 puts it at
            // the bottom, so the 1.1 above gives 0.55.
            double scale = (aValue * 50.0d) / 100.0d;

            lp.verticalBias = (float) scale;

            hologramAnimationView.setLayoutParams(lp);
        }

        hologramAnimator2.playAnimation(bValue);
    }

    @Override
    public final void setHologramImage(Drawable drawable) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

        // The image is set only when the UI is ready, but showHologram goes on to scale and
        // animate either way.
        if (isUiUnavailable()) return;

        hologramAnimationView.setImageDrawable(drawable);

        if (scaleType != null) {
            hologramAnimationView.setScaleType(scaleType);
        }
    }

    @Override
    public final void setLivenessRects(ArrayList rects) {
        if (overlayHologram == null)
            return;

        // A null or empty list hides the overlay, and any other list shows it and hands it the
        // rectangles.
        if (rects == null || rects.isEmpty()) {
            overlayHologram.setVisibility(View.INVISIBLE);
        } else {
            overlayHologram.setVisibility(View.VISIBLE);
            overlayHologram.setDocLivenessRects(rects);
        }
    }

    /**
     * Clears the transforms a flip animation may leave. The pivot moves to the top-left corner,
     * not the view's center.
     */
    public static void resetImageView(ImageView imageView) {
        imageView.setPivotY(0f);
        imageView.setPivotX(0f);
        imageView.setTranslationY(0f);
        imageView.setTranslationX(0f);
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        imageView.setRotationY(0);
        imageView.setRotationX(0);
    }

    public static void applyImageStyle(ImageView imageView, ImageView.ScaleType type, Matrix matrix, Long color) {
        if (type != null) {
            // MATRIX takes effect with the given matrix only when one is supplied. Otherwise the
            // type is applied as it is.
            if (type == ImageView.ScaleType.MATRIX && matrix != null) {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            } else {
                imageView.setScaleType(type);
            }
        }

        if (color != null) {
            // intValue keeps the low 32 bits, so an ARGB value such as 0xFF00FF00L becomes opaque
            // green.
            imageView.setColorFilter(color.intValue(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public final float computeScaleFactor(ImageView imageView) {
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        // Uses measured sizes. An unmeasured width or height of 0 makes that ratio infinite under
        // float division, so the other ratio decides the result.
        return Math.min((float) maxWidth / width, (float) maxHeight / height);
    }

    public final void setChangeFrameDrawable(Drawable drawable) {
        ImageView.ScaleType type = ImageView.ScaleType.CENTER_INSIDE;
        // Any exception from setting the drawable is logged at SEVERE and the frame keeps its
        // previous image.
        try {
            customFrame2.setImageDrawable(drawable);

            if (type != null) {

                customFrame2.setScaleType(type);
            }
        } catch (Exception e) {
            Level level = Level.SEVERE;
            Logger.getLogger(CaptureUiFragment.class.getName()).log(level, "Could not apply the frame drawable", e);
        }
    }

    @Override
    public final void clearCustomLayouts() {
        // Both containers must exist, which is only true after onCreateView.
        if (customLayout2 == null || customBackLayout2 == null)
            return;

        customLayout2.removeAllViews();
        customBackLayout2.removeAllViews();

        // Asks for a new layout pass so parents re-measure without the removed views.
        customLayout2.requestLayout();
        customBackLayout2.requestLayout();
    }

    @Override
    public final void hideCustomStatus() {
        if (isUiUnavailable()) return;

        customStatusText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void releaseHologramAnimator() {
        // With no animator there is nothing to do, so a second call returns at once.
        if (hologramAnimator2 == null)
            return;

        hologramAnimator2.reset();
        hologramAnimator2 = null;
    }

    @Override
    public final Rect computeFrameRect() {

        // Returns null while the UI is unavailable or before the views are bound.
        if (isUiUnavailable() || overlayFrameLayout == null || previewLayout2 == null)
            return null;

        Rect rect = new Rect();

        // Takes the overlay frame's bounds in its own coordinates, then converts them into
        // previewLayout2's coordinates. That conversion requires the overlay to be a descendant of
        // previewLayout2.
        overlayFrameLayout.getDrawingRect(rect);
        previewLayout2.offsetDescendantRectToMyCoords(overlayFrameLayout, rect);

        // Only set layouts get the shift, and other layoutMode values return the rectangle
        // unshifted.
        if (scaleFactor != -1f && offsetValue != 0) {
            switch (layoutMode) {
                case 1:
                    // Left landscape moves the rectangle left. For example, left 100 and right 500
                    // with offsetValue 30 become 70 and 470.
                    rect.left += -offsetValue;
                    rect.right += -offsetValue;

                    return rect;
                case 2:
                    // Update rectangle for right-handed layout
                    // by applying an offset in the right direction.
                    rect.left += offsetValue;
                    rect.right += offsetValue;

                    return rect;
                case 0:
                    // Update rectangle for default layout
                    // by applying an offset in the down direction.
                    rect.top += offsetValue;
                    rect.bottom += offsetValue;
                    break;
            }
        }
        return rect;
    }

    @Override
    public final void onStatusIdle(int color) {
        if (isUiUnavailable()) return;

        skipPageButton2.setTextColor(color);
    }

    @Override
    public final void onCaptureEnd() {
        if (isUiUnavailable()) return;

        // The single-argument setTextSize takes scaled pixels, so this is 20 sp.
        skipPageButton2.setTextSize(20);
    }

    @Override
    public final void onResultReset() {
        isUiUnavailable();
    }

    @Override
    public final void onCaptureStart() {
        if (isUiUnavailable()) return;

        skipPageButton2.setTypeface(Typeface.DEFAULT);

    }

    @Override
    public final void hideSkipPage() {
        if (isUiUnavailable()) return;

        skipPageButton2.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void setStatusTextSize(int size, boolean enabled2) {
        if (isUiUnavailable())
            return;

        if (enabled2) {
            // A false flag leaves the text size unchanged. The size is read as scaled pixels.
            mainStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    public final void setStatusTypeface(boolean typeface) {
        if (isUiUnavailable())
            return;

        if (typeface) {
            mainStatusText.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public final void setStatusBackgroundColor(int color, boolean enabled2) {
        if (isUiUnavailable())
            return;

        if (enabled2) {
            // SRC replaces the background's pixels with the color, and the text is assumed to have
            // a background drawable.
            mainStatusText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        }
    }

    @Override
    public final void setStatusVisibility(int visibility, boolean enabled2) {
        if (isUiUnavailable())
            return;

        if (enabled2) {
            // visibility is expected to be one of the View visibility constants.
            mainStatusText.setVisibility(visibility);
        }
    }

    @Override
    public final void setStatusTextColor(int color, boolean enabled2) {
        if (isUiUnavailable())
            return;

        if (enabled2) {
            mainStatusText.setTextColor(color);
        }
    }

   @Override
    public final void setHighlightColor(int color) {
        // Read by showSkipPage, which compares it with defaultSkipColor before tinting.
        this.skipColor = color;
    }

    @Override
    public final void onChildFragmentAttached(ValueCallback fragment) {
        this.callback3 = fragment;
    }

    @Override
    public final void setCornerRadius(float radius) {
        this.cornerRadius2 = radius;
    }

    @Override
    public final void setStrokeCap(Paint.Cap strokes) {
        this.strokeCap2 = strokes;
    }

    @Override
    public final void setSelectedSide(int option) {
        this.extraOffset = option;
    }

    @Override
    public final void setHologramDelay(int delay) {
        this.angle = delay;
    }
}
