package com.telvenor.aaprintscannercalibration;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The calibration view. Built with init params and a listener it is the SDK's calibration screen:
 * the camera preview (CameraCalibrator) under the calibration UI (CalibrationScreen), whose gauge
 * is a CalibrationView of its own. The gauge is a filled circle whose grey fades from startValue
 * to endValue; when the calibration has its result the gauge completes and hands the measure to
 * the listener. Also holds the listener types of the calibration screens.
 */
public class CalibrationView extends FrameLayout {
    /** Scale of the screen that the calibration runs on (screen size over 1440 x 2560). */
    public static float width;
    public static float height;
    public static float minSide;

    public int circleWidth;
    public int circleHeight;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int startValue;
    public int endValue = 255;
    public int currentColor = 0xff000000;
    public final CircleDrawable circleDrawable = new CircleDrawable(this);

    /** The latest result shown, and whether the calibration is complete. */
    public ErrorPanel resultTarget;
    public boolean complete;
    public String subText;
    public OnMeasureFinishedListener measureListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InitParams params;
    public CameraCalibrator calibrator;
    public CalibrationScreen screen;

    public CalibrationView(Context context) {
        super(context);
        setWillNotDraw(false);
        circlePaint.setColor(currentColor);
        circleDrawable.setCallback(this);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public CalibrationView(Context context, InitParams params, OnMeasureFinishedListener listener) {
        this(context);
        this.params = params;
        TextureView preview = new TextureView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        calibrator = new CameraCalibrator(preview);
        CalibrationHolder.calibrator = calibrator;
        if (context instanceof Activity) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screen = new CalibrationScreen((Activity) context, metrics.widthPixels / 1440f, metrics.heightPixels / 2560f);
            screen.gauge.measureListener = listener;
            addView(screen.root);
        }
    }

    public void onResume() {
        if (calibrator != null && calibrator.textureView.isAvailable()) {
            calibrator.openCamera();
        }
    }

    /** The camera has opened: focus runs anew on the calibration target. */
    public void onMainCameraOpened() {
        if (calibrator != null) {
            calibrator.restartFocus();
        }
    }

    public void onPause() {
        if (calibrator != null) {
            calibrator.releaseCamera();
        }
    }

    public void onDestroy() {
        onPause();
        if (CalibrationHolder.calibrator == calibrator) {
            CalibrationHolder.calibrator = null;
        }
    }

    /** Fades the circle's grey from startValue to endValue over the given time. */
    public void animateColor(long durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ColorAnimatorListener(this));
        animator.start();
    }

    public void setResult(ErrorPanel result) {
        resultTarget = result;
        invalidate();
    }

    public void setSubText(String text) {
        subText = text;
        invalidate();
    }

    /** The height of the gauge's bottom band, where the sub-text goes. */
    public int getBottomGridHeight() {
        return circleHeight / 4;
    }

    /** Completes the gauge and hands the measure of the result to the listener. */
    public void showComplete(ErrorPanel result) {
        startValue = 0;
        endValue = 255;
        animateColor(500);
        if (measureListener != null && result != null) {
            String measure = String.format(Locale.ROOT, "{\"size\":%d,\"distance\":%d,\"angle\":%.2f,\"score\":%.3f}",
                    result.size, result.distance, result.angle, result.score);
            measureListener.onMeasureFinished(measure.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circleWidth = w;
        circleHeight = h;
        circleDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (params != null) {
            return;
        }
        circleDrawable.draw(canvas);
        if (subText != null) {
            textPaint.setTextSize(Math.max(12f, circleHeight / 30f));
            canvas.drawText(subText, circleWidth / 2f, circleHeight - getBottomGridHeight() / 2f, textPaint);
        }
    }

    @Override
    protected boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        return who == circleDrawable || super.verifyDrawable(who);
    }

    public interface Callback {
    }

    public interface CalibrationListener {
    }

    public interface ScanStateListener {
    }

    /** Told by the legacy camera preview (CameraPreview) when its camera has first opened. */
    public static class CalibrationViewOpenListener implements CameraPreview.CameraOpenedListener {
        public final CalibrationView calibrationView;

        public CalibrationViewOpenListener(CalibrationView calibrationView) {
            this.calibrationView = calibrationView;
        }
    }

    public interface OnMeasureFinishedListener {
        void onMeasureFinished(byte[] result);
    }

    public static final class InitParams {
        public enum TargetType { CreditCard, Target }

        public TargetType targetType = TargetType.Target;
    }
}
