/*
 * Hosts the camera capture overlay. It inflates one of three layouts chosen by orientation, binds
 * the buttons, status texts, mask, focus, exposure and animation views, and exposes setters that
 * the host activity calls to restyle them. The host activity is cast to CaptureCallbacks in
 * onAttach and cleared in onDetach. Through it the activity receives button clicks, the start of a
 * card flip, and the attached and ready signals. Most setters return early through isUnavailable,
 * which is false only after setupView, run from onViewCreated, has set viewReady and while the
 * fragment is still added. The card-flip and hologram animations run on dedicated image views
 * whose size comes from previewWidth and previewHeight.
 */
package com.ralnevio.documentreader.api;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.RoundedCorner;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import device.DeviceUtils;
import app.docreader.PageOptions;
import app.util5.HologramAnimator;
import strings.StringLookup;
import app.util4.MiscHelpers;

import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;
import com.ralnevio.documentreader.api.internal.utils.HologramRectView;
import com.ralnevio.documentreader.api.internal.utils.PreviewMaskView;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("all")
public class CaptureFragment extends Fragment {

    /**
     * Static, so every CaptureFragment instance shares one monitor; flipCards synchronizes on it
     * after assigning the flip images and before building the animators.
     */
    public static final Object flipLock = new Object();

    /**
     * The boolean-taking status setters pick between mainStatus (true) and currentStatus (false);
     * customStatus is only hidden here, by hideCustomStatus.
     */
    public TextView mainStatus;
    public TextView currentStatus;
    public TextView customStatus;

    /**
     * In a two-sided flip, flipOutAnimation carries the front drawable and rotates away, and
     * flipInAnimation carries the back drawable and rotates into view; a single-image flip uses
     * only flipOutAnimation.
     */
    public ImageView flipOutAnimation;
    public ImageView flipInAnimation;
    public ImageView assistAnimation;
    public ImageView hologramAnimation;
    public ImageView bleStateIcon;
    public ImageView customFrame;

    public ImageButton skipPageButton;
    public ImageButton swapCameraButton;
    public ImageButton changeFrameButton;
    public ImageButton captureButton;
    public ImageButton exitButton;
    public ImageButton lightButton;

    public PreviewMaskView previewMask;
    public ConstraintLayout overlayFrame;

    public DrawRectangleView focusView;

    public ConstraintLayout previewLayout;
    public ConstraintLayout buttonsLayout;
    public ConstraintLayout animationLayout;
    public ConstraintLayout customLayout;
    public ConstraintLayout customBackLayout;

    public ProgressBar loadingProgress;

    public HologramRectView hologramOverlay;
    public HologramAnimator hologramAnimator;
    /**
     * Assigned from the host activity in onAttach and set to null in onDetach, so each use here
     * checks it for null first.
     */
    public CaptureCallbacks callback;
    public PageOptions statusSink;
    public Guideline uiGuideline;

    public View evProgress;
    public TextView minValue;
    public TextView currentValue;
    public TextView maxValue;
    public ProgressBar evProgressBar;

    public View regulaLogoLayout;

    public double frameDelay;
    public double guideDelta;
    public double scanOffset;
    /**
     * Compared with -1 in showStatus; resetPendingDelay sets exactly that value, which lets a
     * portrait status move the guideline below the main status text.
     */
    public double pendingDelay;
    public double hologramScale;
    public double guideOffset;
    /**
     * Written by setOrientationOffsets, which may store them swapped.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Read from the fragment arguments; on a tablet in a non-portrait orientation they become the
     * root view's layout size in onCreateView.
     */
    public int frameWidth, frameHeight;
    public int marginRight;
    public int marginLeft;
    /**
     * Tint that showSkipPage applies to the skip-page button background when it shows the button.
     */
    public int highlightColor;
    public float frameSpacing;
    public int frameMode;
    public int displayState = 1;
    public TextView metaDataLabel;
    public Paint.Cap strokeCap;
    /**
     * Top-left position that showFocusRect passes to focusView.setFrame.
     */
    public int focusLeft, focusTop;
    public int statusCode;
    /** The overlay frame's first measured height; statusCode holds its width. */
    public int statusFlag;
    /** Width of the frame outline that ShapeBackgroundTask draws. */
    public int maskPadding;
    public int selectedStatusCode;
    /**
     * Preview size used by computeScale and by the single-image branch of flipCards; with both at
     * 0, computeScale yields 0.8.
     */
    public int previewWidth, previewHeight;
    public int selectedSide;
    public int hologramDelay;
    /**
     * 0 inflates the portrait layout, 1 the land_left layout and 2 the land_right layout;
     * showStatus also uses it to place the guideline.
     */
    public int orientation;
    public boolean guidelineEnabled;
    public boolean startPending = false;
    /**
     * Set to true in setupView; together with isAdded it decides isUnavailable.
     */
    public boolean viewReady;
    public float cornerRadius = 10;
    /**
     * The six bottom buttons share this listener. It forwards the clicked view's id, so the
     * activity tells the buttons apart by their R.id values, and the click is dropped while no
     * callback is attached.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (callback != null) callback.onButtonClick(v.getId());
        }
    };
    /**
     * One-shot listener. On the first layout change it pushes the overlay frame's rectangle, in
     * previewLayout coordinates, to the mask and then unregisters itself from overlayFrame.
     * computeFrameRect returns null while the fragment is unavailable, and that null is passed on
     * to setRect.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            previewMask.setRect(computeFrameRect());
            previewMask.invalidate();
            overlayFrame.removeOnLayoutChangeListener(layoutChangeListener);
        }
    };

    public CaptureFragment() {
        // forwards clicks on tagged views to the matching button; the listener is not kept
        new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only Integer tags are handled. Codes 1001 to 1006 each press one button through
                // callOnClick, which runs buttonClickListener, and any other tag does nothing.
                if (!(v.getTag() instanceof Integer)) return;
                int tag = (Integer) v.getTag();
                switch (tag) {
                    case 1001:
                        exitButton.callOnClick();
                        break;
                    case 1002:
                        lightButton.callOnClick();
                        return;
                    case 1003:
                        captureButton.callOnClick();
                        return;
                    case 1004:
                        changeFrameButton.callOnClick();
                        return;
                    case 1005:
                        skipPageButton.callOnClick();
                        return;
                    case 1006:
                        swapCameraButton.callOnClick();
                        return;
                    default:
                        break;
                }
            }
        };
    }

    public void setLightVisible(boolean visible) {
        if (isUnavailable()) return;
        lightButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setLightButtonEnabled(boolean enabled) {
        if (isUnavailable()) return;
        lightButton.setEnabled(enabled);
        // A disabled button is dimmed to image alpha 180 of 255 as well as disabled; capture, exit
        // and swap-camera use the same pattern.
        lightButton.setImageAlpha(enabled ? 0xFF : 180);
    }

    public void setStatusBackgroundColor(int color, boolean mainStatus) {
        if (isUnavailable()) return;
        // PorterDuff SRC makes the filter color replace the background's own colors instead of
        // blending with them; setProgressColor uses SRC_ATOP, which keeps the drawable's alpha.
        if (mainStatus)
            this.mainStatus.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        else
            this.currentStatus.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
    }

    public void setStatusTextColor(int color, boolean mainStatus) {
        if (isUnavailable()) return;
        if (mainStatus)
            this.mainStatus.setTextColor(color);
        else
            currentStatus.setTextColor(color);
    }

    /**
     * The value passed as unit is used as the text size, and it is always read as scaled pixels
     * (sp).
     */
    public void setStatusTextSize(int unit, boolean mainStatus) {
        if (isUnavailable()) return;
        if (mainStatus)
            this.mainStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, unit);
        else
            currentStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, unit);
    }

    public void setStatusTypeface(boolean mainStatus) {
        // The typeface is always Typeface.DEFAULT; the flag only chooses which status view
        // receives it.
        Typeface tf = Typeface.DEFAULT;
        if (isUnavailable()) return;
        if (mainStatus)
            this.mainStatus.setTypeface(tf);
        else
            currentStatus.setTypeface(tf);
    }

    public void setStatusVisibility(int visibility, boolean mainStatus) {
        if (isUnavailable()) return;
        if (mainStatus)
            this.mainStatus.setVisibility(visibility);
        else {
            // Hiding currentStatus, and every change to mainStatus, is applied directly. Showing
            // currentStatus is refused while its text is empty, so an empty status line is never
            // made visible.
            if (visibility != View.VISIBLE) {
                currentStatus.setVisibility(visibility);
                return;
            }

            String status = currentStatus.getText().toString();
            if (status.isEmpty())
                return;

            currentStatus.setVisibility(View.VISIBLE);
        }
    }

    public void setMetaDataVisible(boolean visible) {
        if (isUnavailable()) return;
        metaDataLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSkipPageIcon(Drawable drawable) {
        if (isUnavailable()) return;
        skipPageButton.setImageDrawable(drawable);
    }

    public void setHighlightColor(int color) {
        highlightColor = color;
    }

    public void showFocusRect(int color, int size, boolean animate) {
        if (focusView == null) return;
        // Draws the marker at focusLeft and focusTop with a stroke width of 4; the fade delay of
        // 1000 and the two size arguments are handed to DrawRectangleView unchanged.
        focusView.setFadeAfter(1000);
        focusView.setStrokeWidth(4);
        focusView.setDrawingColor(color);
        focusView.setFrame(focusLeft, focusTop, size, animate, size);
    }

    public void onOverlayReset() {
    }

    public void showStatus(String text, int drawableId, boolean isUnknown) {
        if (isUnavailable()) return;
        // With the guideline enabled, its position depends on orientation. In portrait it moves
        // under mainStatus only while pendingDelay is -1, orientation 2 pins it to the start edge,
        // and any other orientation pins it to the end edge.
        if (guidelineEnabled && uiGuideline != null) {
            if (orientation == 0) {
                if (pendingDelay == -1)
                    // Once the status is laid out, the guideline is placed under it.
                    mainStatus.post(() -> uiGuideline.setGuidelineBegin(mainStatus.getBottom()));
            } else {
                if (orientation == 2)
                    uiGuideline.setGuidelineBegin(0);
                else
                    uiGuideline.setGuidelineEnd(0);
            }
            // Posting to the guideline queues ShapeBackgroundTask behind the guideline move above,
            // so the task sees the new position; each path posts exactly one task and returns.
            uiGuideline.post(new ShapeBackgroundTask(this, text, drawableId));
            return;
        }
        overlayFrame.post(new ShapeBackgroundTask(this, text, drawableId));
    }

    public void onResultReset() {
    }

    public ImageView getBleStateIcon() {
        return bleStateIcon;
    }

    public void onStatusIdle(int currentSide) {
    }

    public void readArguments() {
        Bundle args = getArguments();
        // Without arguments, or with missing keys, these fields stay 0, which selects the portrait
        // layout and skips the tablet sizing in onCreateView.
        if (args == null) return;
        orientation = args.getInt(StringLookup.get(490239210), 0);
        frameHeight = args.getInt(StringLookup.get(1411129018), 0);
        frameWidth = args.getInt(StringLookup.get(1674086220), 0);
        marginRight = args.getInt(StringLookup.get(1789750294), 0);
        args.getInt(StringLookup.get(2050091807), 0);
        args.getInt(StringLookup.get(623113780), 0);
        marginLeft = args.getInt(StringLookup.get(604770981), 0);
    }

    public void onCaptureStart() {
    }

    public Rect computeFrameRect() {
        // Returns null until the views are bound and ready, or once the fragment is removed.
        if (isUnavailable() || overlayFrame == null || previewLayout == null) return null;
        Rect rect = new Rect();
        // getDrawingRect gives the frame in its own coordinates. offsetDescendantRectToMyCoords
        // then shifts it into previewLayout coordinates, which requires overlayFrame to be a
        // descendant of previewLayout. For example, a 600x400 frame placed at (40, 120) yields
        // Rect(40, 120, 640, 520).
        overlayFrame.getDrawingRect(rect);
        previewLayout.offsetDescendantRectToMyCoords(overlayFrame, rect);
        return rect;
    }

    public void onCaptureEnd() {
    }

    /**
     * Takes the smaller of the width and height ratios of the preview to the view, clamps it to at
     * least 1, then applies 80%. For a 500x300 view in a 1080x1920 preview the ratios are 2.16 and
     * 6.4, so the result is 2.16 × 0.8 = 1.728. A view larger than the preview gets 0.8. An
     * unmeasured axis of size 0 gives an infinite ratio, so the other axis decides.
     */
    public final float computeScale(ImageView topView) {
        int topWidth = topView.getMeasuredWidth();
        int topHeight = topView.getMeasuredHeight();
        int freeWidth = previewWidth;
        int freeHeight = previewHeight;
        float scaleX = freeWidth / (float) topWidth;
        float scaleY = freeHeight / (float) topHeight;
        return Math.max(Math.min(scaleX, scaleY), 1) * 0.8f;
    }

    public void setProgressColor(int color) {
        if (isUnavailable()) return;
        // SRC_ATOP recolors the spinner while keeping its own transparency.
        loadingProgress.getIndeterminateDrawable()
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void hideEvProgress() {
        if (isUnavailable() || evProgress == null) return;
        evProgress.setVisibility(View.INVISIBLE);
    }

    public void verifyState() {
        boolean valid = !isUnavailable();
        if (!valid) return;
    }

    public void refreshFocusView() {
        focusView.invalidate();
    }

    public void onChildFragmentAttached(callback.ValueCallback childFragment) {
    }

    /**
     * True before setupView has run, and again once the fragment is no longer added to its
     * activity. The setters check it so they don't touch views that are not bound.
     */
    public final boolean isUnavailable() {
        return !viewReady || !isAdded();
    }

    public void setCurrentStatus(String status) {
        if (isUnavailable()) return;
        currentStatus.setText(status);
    }

    public void pressLightButton() {
        if (isUnavailable()) return;
        // The programmatic click goes through buttonClickListener, so the activity receives it
        // exactly like a user tap.
        lightButton.callOnClick();
    }

    public void setStatusSink(PageOptions statusSink) {
        this.statusSink = statusSink;
    }

    public void initFromActivity() {
        // Runs from onAttach, before any view exists. The cast throws ClassCastException if the
        // host activity does not implement CaptureCallbacks.
        callback = (CaptureCallbacks) getActivity();
        frameSpacing = getResources().getDimension(com.ralnevio.common.R.dimen.reg_frame_spacing);
    }

    public void hideSkipPage() {
        if (isUnavailable()) return;
        skipPageButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The focus view's refresh is posted first, so it runs after this method returns. viewReady is set
     * before the callbacks, so they may already use the setters.
     */
    public void setupView(View root) {
        root.post(this::refreshFocusView);
        viewReady = true;
        // On Android 12 and later the bottom-left screen corner radius is read. When it is at
        // least the image-button size, the buttons layout gets left, bottom and right margins
        // equal to the difference. For example, a radius of 120 and a button of 96 give margins of
        // 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(root);
            if (insets != null) {
                WindowInsets windowInsets = insets.toWindowInsets();
                if (windowInsets != null) {
                    RoundedCorner bottomCorner = RoundedCornerHelper.getBottomLeftCorner(windowInsets);
                    if (bottomCorner != null) {
                        int roundedRadius = bottomCorner.getRadius();
                        int imgButtonSize = getResources().getDimensionPixelSize(com.ralnevio.common.R.dimen.reg_img_button_size);
                        if (imgButtonSize <= roundedRadius) {
                            int newPadding = roundedRadius - imgButtonSize;
                            newPadding = Math.abs(newPadding);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) buttonsLayout.getLayoutParams();
                            layoutParams.leftMargin = newPadding;
                            layoutParams.bottomMargin = newPadding;
                            layoutParams.rightMargin = newPadding;
                            buttonsLayout.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        }
        // onUiAttached runs before onScreenReady; both are skipped when onAttach left no callback.
        if (callback != null) {
            callback.onUiAttached();
            callback.onScreenReady();
        }
    }

    public void resetPendingDelay() {
        pendingDelay = -1;
    }

    public void setMaskAlpha(float alpha) {
        if (isUnavailable()) return;
        previewMask.setBackgroundMaskAlpha(alpha);
    }

    public void setMainStatus(String text) {
        if (isUnavailable()) return;
        mainStatus.setText(text);
    }

    public void setMaskColor(int color) {
        // Unlike most setters this checks only viewReady, so it still applies after the fragment
        // has been removed.
        if (!viewReady) return;
        previewMask.setBackgroundMaskColor(color);
    }

    public void disableSwapCamera() {
        if (isUnavailable()) return;
        swapCameraButton.setEnabled(false);
        swapCameraButton.setImageAlpha(180);
    }

    public void setBleState(boolean isConnected) {
        if (isUnavailable()) return;
        // A connected state also makes the icon visible. A disconnected state only swaps the image
        // and leaves visibility unchanged.
        if (isConnected)
            setBleVisible(true);
        bleStateIcon.setImageResource(isConnected
                ? R.drawable.reg_1110
                : R.drawable.reg_1110_disconnect
        );
    }

    public void setButtonSize(int size) {
        if (isUnavailable()) return;
        // Only the existing LayoutParams objects are changed, so the new sizes show at the next
        // layout pass; skipPageButton keeps its size.
        captureButton.getLayoutParams().width = size;
        captureButton.getLayoutParams().height = size;
        lightButton.getLayoutParams().width = size;
        lightButton.getLayoutParams().height = size;
        swapCameraButton.getLayoutParams().width = size;
        swapCameraButton.getLayoutParams().height = size;
        exitButton.getLayoutParams().width = size;
        exitButton.getLayoutParams().height = size;
        changeFrameButton.getLayoutParams().width = size;
        changeFrameButton.getLayoutParams().height = size;
    }

    public void setBleVisible(boolean visible) {
        if (isUnavailable()) return;
        bleStateIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void clearCustomLayouts() {
        // Does nothing unless both custom layouts were found in the inflated layout.
        if (customLayout == null || customBackLayout == null) return;
        customLayout.removeAllViews();
        customBackLayout.removeAllViews();

        customLayout.requestLayout();
        customBackLayout.requestLayout();
    }

    public void setCustomFrameDrawable(Drawable customFrame) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        // A call before onCreateView has bound customFrame lands in the catch below and changes
        // nothing; the scale type applied is always CENTER_INSIDE.
        try {
            this.customFrame.setImageDrawable(customFrame);
            if (scaleType != null)
                this.customFrame.setScaleType(scaleType != ImageView.ScaleType.MATRIX ? scaleType : ImageView.ScaleType.CENTER_INSIDE);
        } catch (Exception e) {
            // failures while applying the frame drawable are ignored
        }
    }

    public void updateEvProgress(float currentEv, float minEv, float maxEv) {
        if (isUnavailable() || evProgress == null) return;
        evProgress.setVisibility(View.VISIBLE);
        // One pattern from StringLookup formats all three labels, so min, max and current show the
        // same precision.
        DecimalFormat format = new DecimalFormat(StringLookup.get(1981991230));
        minValue.setText(format.format(minEv));
        maxValue.setText(format.format(maxEv));
        currentValue.setText(format.format(currentEv));
        int progress;
        int color;
        // Strictly inside the range, the bar runs linearly from 10 to 90 and turns green. For
        // example, min -2, max 2 and current 1 give 10 + (3 / 4) × 80 = 70.
        if (currentEv > minEv && currentEv < maxEv) {
            progress = (int) (10 + (currentEv - minEv) / (maxEv - minEv) * 80);
            color = Color.GREEN;
        } else {
            // Outside the range the bar turns red. At or below min it shows 0 for a negative
            // value, otherwise 10. Above, it shows 100 only past max + 1, otherwise 90.
            if (currentEv <= minEv) {
                progress = currentEv < 0 ? 0 : 10;
            } else {
                progress = currentEv > maxEv + 1 ? 100 : 90;
            }
            color = Color.RED;
        }
        evProgressBar.setProgress(progress);
        currentValue.setTextColor(color);
        // SRC_IN paints the progress drawable in the color while keeping its shape.
        evProgressBar.getProgressDrawable()
                .setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setFrameMode(int frameMode) {
        this.frameMode = frameMode;
    }

    public void fadeAnimationLayout() {
        // Alpha is reset to 1 first so each call fades from fully opaque. The layout stays VISIBLE
        // at alpha 0 when the 250 ms fade ends.
        animationLayout.setAlpha(1f);
        animationLayout.setVisibility(View.VISIBLE);
        animationLayout.animate()
                .alpha(0f)
                .setDuration(250)
                .start();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void flipCards(
            CaptureActivity3 ctx, int[] drawableRes
    ) {
        // Both drawables are resolved before the availability check, so ResourceUtils runs even
        // when the method then returns early.
        Drawable topDrawable = ResourceUtils.getFrontDrawable(ctx, drawableRes);
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        Drawable bottomDrawable = ResourceUtils.getBackDrawable(ctx, drawableRes);
        if (isUnavailable()) return;
        if (callback != null) callback.onCardFlip(true);
        long startDelay = 0L;
        // A null array, or any length other than 1, takes the two-sided flip. Exactly one entry
        // takes the single-image slide below. onCardFlip(true) is sent before either branch runs.
        if (drawableRes == null || drawableRes.length != 1) {
            float scale = computeScale(flipInAnimation);
            flipInAnimation.setScaleX(scale);
            flipInAnimation.setScaleY(scale);
            flipOutAnimation.setScaleX(scale);
            flipOutAnimation.setScaleY(scale);
            assistAnimation.clearAnimation();
            assistAnimation.animate().alpha(0).setDuration(300);

            flipOutAnimation.setImageDrawable(topDrawable);
            flipInAnimation.setImageDrawable(bottomDrawable);

            flipOutAnimation.setRotationY(0);
            flipInAnimation.setRotationY(0);

            if (scaleType != null)
                flipOutAnimation.setScaleType(scaleType != ImageView.ScaleType.MATRIX ? scaleType : ImageView.ScaleType.CENTER_INSIDE);
            if (scaleType != null)
                flipInAnimation.setScaleType(scaleType != ImageView.ScaleType.MATRIX ? scaleType : ImageView.ScaleType.CENTER_INSIDE);

            synchronized (flipLock) {
            }

            // Both durations come from integer resources, so they can be tuned without changing
            // this code.
            long timeHalf = (long) getResources().getInteger(R.integer.reg_card_flip_time_half);
            long timeFull = (long) getResources().getInteger(R.integer.reg_card_flip_time_full);

            // top
            ObjectAnimator showUpperLayer = ObjectAnimator.ofFloat(this.flipOutAnimation, View.ALPHA, 0f, 1f)
                    .setDuration(timeHalf);
            ObjectAnimator rotateUpperLayer = ObjectAnimator.ofFloat(this.flipOutAnimation, View.ROTATION_Y, 0f, -180f)
                    .setDuration(timeFull);
            ObjectAnimator hideTopLayer = ObjectAnimator.ofFloat(this.flipOutAnimation, View.ALPHA, 0f)
                    .setDuration(0);
            hideTopLayer.setStartDelay(timeHalf);

            // bottom
            ObjectAnimator showLowerLayer = ObjectAnimator.ofFloat(this.flipInAnimation, View.ALPHA, 1f)
                    .setDuration(0);
            showLowerLayer.setStartDelay(timeHalf);
            ObjectAnimator rotateLowerLayer = ObjectAnimator.ofFloat(this.flipInAnimation, View.ROTATION_Y, 180f, 0f);
            rotateLowerLayer.setRepeatMode(ValueAnimator.REVERSE);
            rotateLowerLayer.setDuration(timeFull);

            // Both faces rotate together over the full time. At the half-way mark the front's
            // alpha drops to 0 and the back's rises to 1; with the default symmetric easing that
            // is the moment both views are at 90 degrees, edge-on.
            AnimatorSet flipSet = new AnimatorSet();
            flipSet.setStartDelay(startDelay);
            flipSet.playTogether(
                    rotateUpperLayer,
                    hideTopLayer,
                    showLowerLayer,
                    rotateLowerLayer
            );
            ObjectAnimator scrollUp = ObjectAnimator.ofFloat(this.flipInAnimation, View.ALPHA, 1f, 0f)
                    .setDuration(timeHalf);
            scrollUp.setStartDelay(startDelay);
            // The steps play in order: the front fades in over the half time, the flip runs over
            // the full time, then the back fades out over the half time. With startDelay 0 the
            // total is half + full + half.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(
                    showUpperLayer,
                    flipSet,
                    scrollUp
            );

            // Camera distance is the resource value scaled by screen density, so the 3D
            // perspective looks the same across screen densities.
            float cameraDistance = getResources().getDisplayMetrics().density
                    * getResources().getInteger(R.integer.reg_camera_distance);
            flipOutAnimation.setCameraDistance(cameraDistance);
            flipInAnimation.setCameraDistance(cameraDistance);
            flipOutAnimation.setVisibility(View.VISIBLE);

            animatorSet.addListener(new AnimationEndListener(this));
            animatorSet.start();

        } else {
            // The single-image size is taken from the preview. In portrait the width is 80% of the
            // preview width and the height is width * 1.42. For width 1080 that gives 864 x 1226.
            // In landscape the height is twice 80% of the preview height, which keeps the same
            // width-to-height ratio of 0.71.
            if (previewHeight < previewWidth) {
                flipOutAnimation.getLayoutParams().height = (int) (previewHeight * 0.8f) * 2;
                flipOutAnimation.getLayoutParams().width = (int) (((int) (previewHeight * 0.8f)) / 0.71f);
            } else {
                flipOutAnimation.getLayoutParams().width = (int) (previewWidth * 0.8f);
                flipOutAnimation.getLayoutParams().height = (int) (flipOutAnimation.getLayoutParams().width * 1.42f);
            }
            flipOutAnimation.setRotationY(0f);
            flipOutAnimation.setImageDrawable(topDrawable);

            // The image starts shifted up by width / 2.8, and translateTopLayer moves it to the
            // same distance below over 1200 ms. A width of 864 gives ±308.57 px.
            flipOutAnimation.setTranslationY(-flipOutAnimation.getLayoutParams().width / 2.8f);

            AnimatorSet set = new AnimatorSet();
            long duration = (long) getResources().getInteger(R.integer.reg_card_flip_time_half);
            ObjectAnimator topLayer = ObjectAnimator.ofFloat(this.flipOutAnimation, View.ALPHA, 0f, 1f)
                    .setDuration(duration);

            ObjectAnimator deep = ObjectAnimator.ofFloat(this.flipOutAnimation, View.ALPHA, 0f);
            deep.setStartDelay(startDelay);
            deep.setDuration(duration);

            ObjectAnimator translateTopLayer = ObjectAnimator.ofFloat(this.flipOutAnimation, View.TRANSLATION_Y,
                    -flipOutAnimation.getLayoutParams().width / 2.8f, flipOutAnimation.getLayoutParams().width / 2.8f);
            translateTopLayer.setInterpolator(new AccelerateDecelerateInterpolator());
            translateTopLayer.setDuration(1200);
            translateTopLayer.setStartDelay(startDelay);

            set.addListener(new AnimationEndAdapter(this));
            // The order is: fade in over the half time, slide for 1200 ms, then fade out from the
            // current alpha over the half time.
            set.playSequentially(topLayer, translateTopLayer, deep);
            flipOutAnimation.setVisibility(View.VISIBLE);
            set.start();
        }
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.strokeCap = cap;
    }

    public void showHologram(
            int mode,
            int duration, Drawable drawable, double scale
    ) {
        // A new HologramAnimator is built on every call and stored, so releaseHologramAnimator
        // resets the latest one.
        hologramAnimator = new HologramAnimator(hologramAnimation, hologramOverlay);
        setHologramImage(drawable);
        float scaleFactor = computeScale(hologramAnimation);
        hologramAnimation.setScaleX(scaleFactor);
        hologramAnimation.setScaleY(scaleFactor);
        float distance = 3000f;
        distance = distance * getResources().getDisplayMetrics().density;
        hologramAnimation.setCameraDistance(distance);
        // verticalBias is scale / 2. Scale 1 would give the default centre of 0.5, so it is
        // skipped, and scale 0.6, for example, gives a bias of 0.3.
        if (scale != 1) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hologramAnimation.getLayoutParams();
            params.verticalBias = (float) (scale * 50 / 100);
            hologramAnimation.setLayoutParams(params);
        }
        hologramAnimator.playAnimation(duration);
    }

    public void setHologramDelay(int hologramDelay) {
        this.hologramDelay = hologramDelay;
    }

    public void setLivenessRects(ArrayList rects) {
        if (hologramOverlay == null) return;
        // A null or empty list hides the overlay; otherwise the rectangles are handed to it and it
        // is shown.
        if (rects == null || rects.isEmpty()) {
            hologramOverlay.setVisibility(View.INVISIBLE);
        } else {
            hologramOverlay.setVisibility(View.VISIBLE);
            hologramOverlay.setDocLivenessRects(rects);
        }
    }

    public void setSelectedSide(int selectedSide) {
        this.selectedSide = selectedSide;
    }

    public void showSkipPage() {
        if (isUnavailable()) return;
        skipPageButton.getBackground().setColorFilter(highlightColor, PorterDuff.Mode.SRC);
        skipPageButton.setVisibility(View.VISIBLE);
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public void releaseHologramAnimator() {
        // Called from onPause. Setting the field to null makes a second call return early.
        if (hologramAnimator == null) return;
        hologramAnimator.reset();
        hologramAnimator = null;
    }

    public void setGuideDelta(double guideDelta) {
        this.guideDelta = guideDelta;
    }

    public void setProgressVisible(boolean visible) {
        if (isUnavailable()) return;
        // Hiding uses GONE, so the spinner also gives up its layout space, unlike the other hide
        // methods here, which use INVISIBLE.
        if (visible) loadingProgress.setVisibility(View.VISIBLE);
        else loadingProgress.setVisibility(View.GONE);
    }

    public void setOrientationOffsets(int orientation, int offsetX, int offsetY) {
        // Any orientation other than quadrantAngle(0) stores the two offsets swapped; otherwise
        // they are stored as given.
        if (orientation != MiscHelpers.quadrantAngle(0)) {
            this.offsetX = offsetY;
            this.offsetY = offsetX;
        } else {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    public void setSwapCameraIcon(Drawable drawable) {
        if (isUnavailable()) return;
        swapCameraButton.setImageDrawable(drawable);
    }

    public void setSwapCameraVisible(boolean visible) {
        if (isUnavailable()) return;
        swapCameraButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCaptureEnabled(boolean enabled) {
        if (isUnavailable()) return;
        captureButton.setEnabled(enabled);
        captureButton.setImageAlpha(enabled ? 0xFF : 180);
    }

    public void setCaptureIcon(Drawable drawable) {
        if (isUnavailable()) return;
        captureButton.setImageDrawable(drawable);
    }

    public void setCaptureVisible(boolean visible) {
        if (isUnavailable()) return;
        captureButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setChangeFrameIcon(Drawable drawable) {
        if (isUnavailable()) return;
        changeFrameButton.setImageDrawable(drawable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFromActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int res = R.layout.reg_ui_layout;
        // Orientation 2 and orientation 1 each have their own landscape layout; any other value
        // falls back to the portrait layout.
        if (orientation == 2) {
            res = R.layout.reg_ui_layout_land_right;
        } else if (orientation == 1) {
            res = R.layout.reg_ui_layout_land_left;
        }
        View root = inflater.inflate(res, container, false);
        // On a tablet in a non-portrait orientation, the root is rotated back by the orientation's
        // angle and sized frameWidth by frameHeight. It is centred in its parent with the left and
        // right margins from the arguments.
        if (DeviceUtils.isTablet(root.getContext()) && orientation != 0) {
            root.setRotation(-MiscHelpers.quadrantAngle(orientation));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    frameWidth, frameHeight);
            int hDelta = Math.abs(frameWidth - frameHeight);
            lp.setMargins(marginLeft, 0, marginRight, 0);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            root.setLayoutParams(lp);
        }

        animationLayout = root.findViewById(R.id.uiAnimationView);
        customLayout = root.findViewById(R.id.uiCustomLayout);
        customBackLayout = root.findViewById(R.id.uiCustomBackLayout);
        loadingProgress = root.findViewById(R.id.loadingPb);
        mainStatus = root.findViewById(R.id.mainStatusTv);
        currentStatus = root.findViewById(R.id.currentStatusTv);
        customStatus = root.findViewById(R.id.customStatusTv);
        flipOutAnimation = root.findViewById(R.id.flipOutAnimation);
        flipInAnimation = root.findViewById(R.id.flipInAnimation);
        assistAnimation = root.findViewById(R.id.assistAnimationIv);
        customFrame = root.findViewById(R.id.customFrameDrawable);
        hologramAnimation = root.findViewById(R.id.hologramAnimationIv);
        hologramOverlay = root.findViewById(R.id.overlayHologram);

        // bottom buttons
        buttonsLayout = root.findViewById(R.id.buttonsLayout);

        lightButton = root.findViewById(R.id.lightBtn);
        exitButton = root.findViewById(R.id.exitBtn);
        captureButton = root.findViewById(R.id.captureBtn);
        changeFrameButton = root.findViewById(R.id.changeFrameBtn);
        swapCameraButton = root.findViewById(R.id.swapCameraBtn);
        skipPageButton = root.findViewById(R.id.skipPageBtn);

        ConstraintLayout backgroundLayout = root.findViewById(R.id.backgroundLayout);

        focusView = root.findViewById(R.id.overlayFocusView);
        overlayFrame = root.findViewById(R.id.overlayFrameView);
        previewLayout = root.findViewById(R.id.previewLayout);

        previewMask = root.findViewById(R.id.previewMaskView);
        bleStateIcon = root.findViewById(R.id.bleStateIv);
        regulaLogoLayout = root.findViewById(R.id.regulaLogoLayout);
        metaDataLabel = root.findViewById(R.id.metaDataLabel);
        uiGuideline = root.findViewById(R.id.uiGuideLine);
        evProgress = root.findViewById(R.id.evProgress);
        minValue = root.findViewById(R.id.minValue);
        maxValue = root.findViewById(R.id.maxValue);
        currentValue = root.findViewById(R.id.currentValue);
        evProgressBar = root.findViewById(R.id.progressBarEv);

        // All six buttons share one listener, which reports the view id to the activity.
        skipPageButton.setOnClickListener(buttonClickListener);
        lightButton.setOnClickListener(buttonClickListener);
        exitButton.setOnClickListener(buttonClickListener);
        captureButton.setOnClickListener(buttonClickListener);
        changeFrameButton.setOnClickListener(buttonClickListener);
        swapCameraButton.setOnClickListener(buttonClickListener);

        // The focus view starts transparent, so nothing is drawn until showFocusRect sets a color.
        focusView.setDrawingColor(Color.TRANSPARENT);
        // Touches on the focus view are handled by TouchPositionListener, which receives this
        // fragment.
        focusView.setOnTouchListener(new TouchPositionListener(this));
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the callback gone, later button clicks and card-flip notifications are dropped by
        // their null checks.
        callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any hologram animation is reset when the fragment leaves the foreground.
        releaseHologramAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFocusView();
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // setupView is what sets viewReady; until it runs, the guarded setters do nothing.
        setupView(root);
    }

    public void setChangeFrameVisible(boolean visible) {
        if (isUnavailable()) return;
        changeFrameButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setExitIcon(Drawable drawable) {
        if (isUnavailable()) return;
        exitButton.setImageDrawable(drawable);
    }

    public void setExitVisible(boolean visible) {
        if (isUnavailable()) return;
        exitButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setExitEnabled(boolean enabled) {
        if (isUnavailable()) return;
        exitButton.setEnabled(enabled);
        exitButton.setImageAlpha(enabled ? 0xFF : 180);
    }

    public void setFrameDelay(double frameDelay) {
        this.frameDelay = frameDelay;
    }

    public void hideCustomStatus() {
        if (isUnavailable()) return;
        customStatus.setVisibility(View.INVISIBLE);
    }

    public void onStatusCleared(int currentSide) {
    }

    public void clearStartPending() {
        startPending = false;
    }

    public void clearFlipAnimations() {
        if (isUnavailable()) return;
        flipOutAnimation.clearAnimation();
        flipInAnimation.clearAnimation();
        assistAnimation.clearAnimation();
        // Besides stopping view animations, all three flip views are hidden, so the next flipCards
        // call must make its view visible again, which it does.
        flipOutAnimation.setVisibility(View.INVISIBLE);
        flipInAnimation.setVisibility(View.INVISIBLE);
        assistAnimation.setVisibility(View.INVISIBLE);
    }

    public void setHologramImage(Drawable drawable) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        if (isUnavailable()) return;
        hologramAnimation.setImageDrawable(drawable);
        // The scale type applied is always CENTER_INSIDE, the same as for the flip and
        // custom-frame images.
        if (scaleType != null)
            hologramAnimation.setScaleType(scaleType != ImageView.ScaleType.MATRIX ? scaleType : ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setLightIcon(Drawable on) {
        if (isUnavailable()) return;
        lightButton.setImageDrawable(on);
    }

    /**
     * Implemented by the host activity and fetched in onAttach. onButtonClick receives the pressed
     * button's view id, and onCardFlip is called with true when a flip starts.
     */
    public interface CaptureCallbacks {

        void onButtonClick(int buttonId);

        void onCardFlip(boolean front);

        void onPreviewTouch(MotionEvent event);

        void onUiAttached();

        void onScreenReady();

    }

}
