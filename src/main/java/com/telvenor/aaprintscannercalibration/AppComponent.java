package com.telvenor.aaprintscannercalibration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The finger panel of the calibration screen: one finger diagram per capture mode and hand
 * (slots 0..slotCount-1), of which CalibrationScreen shows the selected one with the top and
 * bottom bars.
 */
public final class AppComponent extends FrameLayout {
    public enum AnimationType {
        DEFAULT,
        FADE
    }

    public int slotCount;
    public int twoFingerIndex;
    public int fourFingerIndex;
    public int threeOneIndex;
    public FingerDiagramView[] leftViews;
    public FingerDiagramView[] rightViews;
    public FingerDiagramView selected;
    public boolean fingerStrokeOn;
    public int fingerStrokeColor;
    public FingerType[] fingerTypes;
    public int gridColor;
    public int lineColor;
    public int ringColor;
    public View topView;
    public View bottomView;
    public AnimationType animationType = AnimationType.DEFAULT;

    public AppComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** FADE fades the panel in; DEFAULT shows it at once. */
    public void setAnimationType(AnimationType type) {
        animationType = type;
        if (type == AnimationType.FADE) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(500).start();
        } else {
            setAlpha(1f);
        }
    }
}
