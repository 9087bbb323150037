/*
 * Builds the bottom capture panel and keeps its status icon, detail line and progress arc in step
 * with the scan state. The constructor only sets default sizes and empty state; layoutViews must
 * run next, since it creates the hand selectors, labels and SpinnerView that setStatus,
 * setFingerTypes, setHighlighted and resetFingers dereference. setStatus maps Scanning to
 * Rescanning while recapturing and hands off to updateStateViews, which swaps icon and text and
 * starts or cancels the spinner's animator. Finger calls apply each change to both hands over
 * indices 0 to 4.
 */
package com.telvenor.aaprintscanner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import strings.StringTable;

import java.util.ArrayList;

// View with left and right hand selectors, a display label, and a status icon with a progress arc.
final public class FingerprintScanView extends BaseFingerView {

  // registers this class with the string table
  static {
    StringTable.register(FingerprintScanView.class, 516);
  }

  /**
   * Adding 0.5 before truncating rounds to nearest: at an inherited density of 2.0 the width is
   * 300 and the height 50 × 2 / 2 → 50.
   */
  public FingerprintScanView(Context context) {
    super(context, null);

    viewWidth = defaultWidth = (int) (150 * density + 0.5);
    viewHeight = (int) (50 * density / 2f + 0.5);

    fingerQueue = new ArrayList<FingerId>();
    subjectType = IFingerCaptureView.SubjectType.Null;
    disabled = false;
    listening = false;
    selectedFingers = new ArrayList<FingerId>();
    recapturing = false;
    status = ScanState.Null;
    detailTextColor = Color.WHITE;
    labelTextColor = Color.WHITE;
  }

  /**
   * Always reports FourOne, whatever subjectType holds.
   */
  @Override
  public IFingerCaptureView.SubjectType getSubjectType() {
    return IFingerCaptureView.SubjectType.FourOne;
  }

  @Override
  public IFingerCaptureView.HandType getHandType() {
    return IFingerCaptureView.HandType.Both;
  }

  @Override
  public void setDisplayText(final String text) {
    displayText.setText(text);
  }

  /**
   * Returning early on an unchanged state skips reloading the icon and text and the redraw.
   */
  @Override
  public void setStatus(final ScanState value) {
    ScanState state = (value == ScanState.Scanning && recapturing) ? ScanState.Rescanning : value;
    if (status == state) return;

    status = state;
    updateStateViews();
  }

  @Override
  public ScanState getStatus() {
    return status;
  }

  @Override
  public void setListener(final StatusListener listener) {
  }

  @Override
  public void setFingerTypes(final FingerId[] fingers) {
    // A null or empty array returns before anything is cleared, so the previous selection and
    // button states remain.
    if (fingers == null || fingers.length == 0) return;

    selectedFingers.clear();
    for (int i = 0; i < fingers.length; ++i) {
      selectedFingers.add(fingers[i]);
    }
    // Index i maps to each hand's own finger through getFingerAt; its button is toggled to whether
    // that finger is in the new selection and its highlight is cleared.
    for (int fingerIndex = 0; fingerIndex < 5; ++fingerIndex) {
      FingerId finger = leftHandView.getFingerAt(fingerIndex);
      HandSelectorLayout hand = leftHandView;
      boolean selected = selectedFingers.contains(finger);
      // Indices past a hand's button array get only their highlight cleared.
      if (fingerIndex >= 0 && fingerIndex < hand.buttons.length) {
        HandSelectorLayout.FingerButton button = hand.buttons[fingerIndex];
        button.toggled = selected;
        button.invalidate();
        hand.updateHandImage();
      }
      leftHandView.clearHighlight(fingerIndex);

      finger = rightHandView.getFingerAt(fingerIndex);
      hand = rightHandView;
      selected = selectedFingers.contains(finger);
      if (fingerIndex >= 0 && fingerIndex < hand.buttons.length) {
        HandSelectorLayout.FingerButton button = hand.buttons[fingerIndex];
        button.toggled = selected;
        button.invalidate();
        hand.updateHandImage();
      }
      rightHandView.clearHighlight(fingerIndex);
    }
  }

  /**
   * Expects a non-null array; unlike setFingerTypes, an empty one deactivates all ten fingers.
   */
  @Override
  public void setHighlighted(final FingerId[] fingers) {
    final ArrayList<FingerId> list = new ArrayList<FingerId>();
    for (int i = 0; i < fingers.length; ++i) {
      list.add(fingers[i]);
    }
    for (int fingerIndex = 0; fingerIndex < 5; ++fingerIndex) {
      if (list.contains(rightHandView.getFingerAt(fingerIndex)))
        rightHandView.setFingerActive(fingerIndex, true);
      else rightHandView.setFingerActive(fingerIndex, false);
      if (list.contains(leftHandView.getFingerAt(fingerIndex)))
        leftHandView.setFingerActive(fingerIndex, true);
      else leftHandView.setFingerActive(fingerIndex, false);
    }
  }

  @Override
  public void setIsDisabled(final boolean value) {
  }

  /**
   * Calls highlightFinger on both hands for each finger kept by the last non-empty setFingerTypes
   * call.
   */
  public final void clearSelection() {
    if (selectedFingers == null) return;

    for (int i = 0; i < selectedFingers.size(); ++i) {
      final FingerId finger = selectedFingers.get(i);
      rightHandView.highlightFinger(finger);
      leftHandView.highlightFinger(finger);
    }
  }

  /**
   * Leaving recapture mode here does not change status, so a Rescanning display stays until the
   * next setStatus.
   */
  public final void resetFingers() {
    for (int fingerIndex = 0; fingerIndex < 5; ++fingerIndex) {
      rightHandView.setFingerActive(fingerIndex, false);
      rightHandView.clearHighlight(fingerIndex);

      leftHandView.setFingerActive(fingerIndex, false);
      leftHandView.clearHighlight(fingerIndex);
    }
    setIsRecapturing(false);
  }

  /**
   * Mirrors the flag into both hands' isLoaded; only entering recapture forces Rescanning.
   */
  @Override
  public void setIsRecapturing(final boolean value) {
    if (recapturing == value) return;

    recapturing = value;
    if (rightHandView.isLoaded != value) rightHandView.isLoaded = value;
    if (leftHandView.isLoaded != value) leftHandView.isLoaded = value;
    if (recapturing) setStatus(ScanState.Rescanning);
  }

  /**
   * Reads paramWidth, paramHeight, topMargin and sideMargin, so layoutViews must set them first.
   */
  public final RelativeLayout.LayoutParams buildLayoutParams(final boolean isLeft) {
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(paramWidth, paramHeight);
    if (isLeft) {
      layoutParams.setMargins(sideMargin, topMargin, 0, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    } else {
      layoutParams.setMargins(0, topMargin, sideMargin, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    return layoutParams;
  }

  public final void layoutViews(final Context context) {
    // Hand sizes scale by HandSelectorLayout.scale, the rest by this class's static scale; both
    // must be set before this runs.
    paramWidth = (int) (400 * HandSelectorLayout.scale);
    paramHeight = (int) (500 * HandSelectorLayout.scale);

    topMargin = (int) (10 * scale);
    sideMargin = (int) (0 * scale);

    handWidth = (int) (400 * HandSelectorLayout.scale);
    handHeight = handWidth;

    labelWidth = (int) (1440 * scale);
    // For non-Fw types, with both scales 1, paramHeight 500 gives a label top of 10 + 375 − 100 =
    // 285, so the label's bottom sits at 385.
    labelHeight = (int) (100 * scale);
    // Fw scan type keeps the label at a fixed top margin
    if( AppConfig.CaptureOptions.scanType == ScanType.Fw)
      labelTopMargin = (int) (10 * scale);
    else
      labelTopMargin = (int) ((10 * scale) + (((float) paramHeight * 0.75f) - labelHeight));
    labelTextSize = 25 * scale;

    centerWidth = (int) (400 * scale);
    centerHeight = (int) (200 * scale);

    // At scale 1, (500 − 200) / 2 = 150 centers the 200-high block in the 500-high panel.
    spinnerTopMargin = (int) (((500 * scale) - (float) centerHeight) / 2f);
    fingerImageWidth = (int) (125 * scale);
    fingerImageHeight = fingerImageWidth;

    detailWidth = centerWidth;
    // At scale 1 the icon is 125 square, so the detail text is 200 − 125 = 75 high and starts 125
    // down, just below it.
    detailHeight = centerHeight - fingerImageHeight;
    detailTopMargin = fingerImageHeight;
    detailTextSize = (17.5f * scale);

    width = (int) (1440 * scale);
    height = (int) (500 * scale);

    // Fw scan type uses its own status icons and a darker background
    if(AppConfig.CaptureOptions.scanType == ScanType.Fw) {
      scanningIconRes = R.drawable.icon_fw_scanning;
      capturedIconRes = R.drawable.icon_fw_captured;
      fingerprintIconRes = R.drawable.icon_fingeprint;
      backgroundColor = AppConfig.withAlpha(Color.BLACK, (byte) 200);
    }
    else {
      scanningIconRes = R.drawable.icon_status_scanning;
      capturedIconRes = R.drawable.icon_status_captured;
      fingerprintIconRes = R.drawable.icon_fingeprint;
      backgroundColor = AppConfig.withAlpha(Color.BLACK, (byte) 102);
    }

    // Later children draw on top; the spinner, added last with the icon's size and centering,
    // draws its arc over the icon.
    leftContainer = new RelativeLayout(context);
    RelativeLayout.LayoutParams layoutParams = buildLayoutParams(true);
    leftContainer.setLayoutParams(layoutParams);
    addView(leftContainer);

    rightContainer = new RelativeLayout(context);
    layoutParams = buildLayoutParams(false);
    rightContainer.setLayoutParams(layoutParams);
    addView(rightContainer);

    leftHandView = new HandSelectorLayout(context, HandSide.Left);
    layoutParams = new RelativeLayout.LayoutParams(handWidth, handHeight);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    leftHandView.setLayoutParams(layoutParams);
    leftContainer.addView(leftHandView);

    rightHandView = new HandSelectorLayout(context, HandSide.Right);
    layoutParams = new RelativeLayout.LayoutParams(handWidth, handHeight);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rightHandView.setLayoutParams(layoutParams);
    rightContainer.addView(rightHandView);

    displayText = new TextView(context);
    layoutParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
    layoutParams.setMargins(0, labelTopMargin, 0, 0);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    displayText.setLayoutParams(layoutParams);
    displayText.setTextColor(labelTextColor);
    displayText.setTextSize(labelTextSize);
    displayText.setGravity(Gravity.CENTER_VERTICAL);
    displayText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
    displayText.setText(StringTable.text(1199238004));
    addView(displayText);

    centerContainer = new RelativeLayout(context);
    layoutParams = new RelativeLayout.LayoutParams(centerWidth, centerHeight);
    layoutParams.setMargins(0, spinnerTopMargin, 0, 0);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    centerContainer.setLayoutParams(layoutParams);
    addView(centerContainer);

    fingerImage = new ImageView(context);
    detailText = new TextView(context);
    layoutParams = new RelativeLayout.LayoutParams(fingerImageWidth, fingerImageHeight);
    layoutParams.setMargins(0, 0, 0, 0);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    fingerImage.setLayoutParams(layoutParams);
    centerContainer.addView(fingerImage);

    layoutParams = new RelativeLayout.LayoutParams(detailWidth, detailHeight);
    layoutParams.setMargins(0, detailTopMargin, 0, 0);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    detailText.setLayoutParams(layoutParams);
    detailText.setGravity(Gravity.CENTER_VERTICAL);
    detailText.setTextAlignment(TEXT_ALIGNMENT_CENTER);
    detailText.setTextColor(detailTextColor);
    detailText.setTextSize(detailTextSize);
    centerContainer.addView(detailText);

    // SpinnerView's geometry fields read fingerImageWidth and scale when built, so it must be
    // created after they are set.
    spinnerView = new SpinnerView(context);
    layoutParams = new RelativeLayout.LayoutParams(fingerImageWidth, fingerImageHeight);
    layoutParams.setMargins(0, 0, 0, 0);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    spinnerView.setLayoutParams(layoutParams);
    centerContainer.addView(spinnerView);

    // Applies the current status now that the views exist; after construction that is Null, which
    // clears the icon.
    updateStateViews();

    // These RelativeLayout params assume the panel's parent is a RelativeLayout.
    layoutParams = new RelativeLayout.LayoutParams(width, height);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    setLayoutParams(layoutParams);

    setBackgroundColor(backgroundColor);
  }

  /**
   * Each state except Processing cancels any animator, whose listener then resets the arc.
   * Processing builds a new animator only while animating is false, so a repeated Processing does
   * not stack animators.
   */
  public final void updateStateViews() {
    switch (status) {
      case Scanning: {
        if (spinnerView.animator != null) spinnerView.animator.cancel();
        fingerImage.setImageResource(scanningIconRes);
        detailText.setText(AppConfig.PromptLabels.scanningLabel);
        break;
      }
      case Completed: {
        if (spinnerView.animator != null) spinnerView.animator.cancel();
        fingerImage.setImageResource(capturedIconRes);
        detailText.setText(AppConfig.PromptLabels.completedLabel);
        break;
      }
      case Processing: {
        SpinnerView spinner = spinnerView;
        if (!spinner.animating) {
          synchronized (spinner.lock) {
            spinner.animating = true;
          }
          // One 1250 ms cycle fills the arc over the first 625 ms (values 0 to 1) and empties it
          // over the next, restarting forever.
          spinner.animator = ValueAnimator.ofFloat(0.0f, 2.0f);
          spinner.animator.addUpdateListener(new ArcAnimationListener(spinner));
          spinner.animator.setDuration(1250);
          spinner.animator.setRepeatCount(ValueAnimator.INFINITE);
          spinner.animator.setRepeatMode(ValueAnimator.RESTART);
          spinner.animator.addListener(spinner.animatorListener);
          spinner.animator.start();
        }
        fingerImage.setImageResource(fingerprintIconRes);
        detailText.setText(AppConfig.PromptLabels.processingLabel);
        break;
      }
      case Rescanning: {
        if (spinnerView.animator != null) spinnerView.animator.cancel();
        fingerImage.setImageResource(scanningIconRes);
        detailText.setText(AppConfig.PromptLabels.rescanningLabel);
        break;
      }
      default: {
        if (spinnerView.animator != null) spinnerView.animator.cancel();
        fingerImage.setImageBitmap(null);
        detailText.setText(StringTable.text(1400324044));
        break;
      }
    }
    invalidate();
  }

  public HandSelectorLayout leftHandView;
  public HandSelectorLayout rightHandView;
  public RelativeLayout leftContainer;
  public RelativeLayout rightContainer;
  public RelativeLayout centerContainer;
  public SpinnerView spinnerView;
  public TextView displayText;
  public ImageView fingerImage;

  public TextView detailText;
  public int fingerImageWidth;
  public int fingerImageHeight;
  public int detailWidth;
  public int detailHeight;
  public int detailTopMargin;
  public float detailTextSize;
  public int scanningIconRes;
  public int capturedIconRes;
  public int fingerprintIconRes;
  public int labelWidth;
  public int labelHeight;
  public int labelTopMargin;
  public float labelTextSize;

  public int paramWidth;
  public int paramHeight;
  public int centerWidth;
  public int centerHeight;
  public int spinnerTopMargin;
  public int backgroundColor;

  public int handWidth;
  public int handHeight;

  public int width;
  public int height;
  public int topMargin;
  public int sideMargin;

  public boolean recapturing;
  public ScanState status;
  public final ArrayList<FingerId> selectedFingers;

  /**
   * Static and shared by every instance; layoutViews and SpinnerView both read it.
   */
  public static float scale;

  public final int detailTextColor;
  public final int labelTextColor;

  /**
   * Inner class whose field initializers read the enclosing view's fingerImageWidth and scale,
   * fixing the arc geometry at construction.
   */
  public final class SpinnerView extends View {

    public SpinnerView(final Context context) {
      super(context);

      arcPaint.setColor(Color.WHITE);
      arcPaint.setStyle(Paint.Style.STROKE);
      arcPaint.setDither(true);
      arcPaint.setAntiAlias(true);
      arcPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(final Canvas canvas) {
      // At scale 1 the view is 125 wide, so center is 62, stroke 3 and arcRadius 59, and the oval
      // spans 3 to 121; a start of 270 is twelve o'clock.
      canvas.drawArc(radius-arcRadius, center-arcRadius, radius+arcRadius, center+arcRadius, startAngle, sweepAngle, false, arcPaint);
    }

    public ValueAnimator animator;
    public boolean animating;
    /**
     * Guards animating and the arc reset shared by the listener callbacks and updateStateViews.
     */
    public final Object lock = new Object();

    /**
     * End and cancel both return the arc to the top with no sweep and clear animating, so the next
     * Processing starts afresh.
     */
    public final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(final Animator animator) {
        synchronized (lock) {
          animating = true;
        }
      }

      @Override
      public void onAnimationEnd(final Animator animator) {
        synchronized (lock) {
          animating = false;
          startAngle = 270;
          sweepAngle = 0;
          invalidate();
        }
      }

      @Override
      public void onAnimationCancel(final Animator animator) {
        synchronized (lock) {
          animating = false;
          startAngle = 270;
          sweepAngle = 0;
          invalidate();
        }
      }

      @Override
      public void onAnimationRepeat(final Animator animator) {
      }
    };

    public float startAngle = 270;
    public float sweepAngle;
    /**
     * The int cast truncates: scale 1.5 gives 4.5, stored as 4.
     */
    public final float strokeWidth = (int) (3 * scale);
    public final int center = fingerImageWidth / 2;
    public final int radius = center;
    /**
     * Insetting by the full stroke width keeps the stroke, centered on the path, inside the view.
     */
    public final int arcRadius = (int) (radius - strokeWidth);
    public final Paint arcPaint = new Paint();
  }
}
