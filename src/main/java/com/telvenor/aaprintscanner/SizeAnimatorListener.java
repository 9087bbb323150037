/*
 * Resizes a ScanFrameView while an animator runs by interpolating its frame width and height from
 * the size for the current finger mode to the size for the previous mode. It resizes the owning
 * screen's rotator to match. Sizes are unit counts scaled by ScanFrameView.density, plus padding
 * on both sides. Near progress 0.25, 0.5 and 0.75 it logs the modes. Near 1 it copies previousMode
 * into fingerMode, clears the dirty flag under the view lock, logs, and may clear the screen's
 * rotationApplied flag.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.view.View;
import strings.StringTable;

public final class SizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanFrameView target;

    public SizeAnimatorListener(ScanFrameView target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ScanFrameView view = this.target;

        float progress = ((Float) animator.getAnimatedValue()).floatValue();
        TouchMode currentMode = view.fingerMode;
        int baseLandscapeWidth;
        // FourFinger maps to 1080, ThreeOne to PANEL_WIDTH, and every other mode to 560.
        switch (currentMode) {
            case FourFinger:
                baseLandscapeWidth = 1080;
                break;
            case ThreeOne:
                baseLandscapeWidth = ScanFrameView.PANEL_WIDTH;
                break;
            default:
                baseLandscapeWidth = 560;
                break;
        }
        int targetWidth;
        TouchMode prevMode = view.previousMode;
        // A Null previous mode makes the target equal the start, so the width stays fixed for the
        // whole animation.
        if (prevMode == TouchMode.Null) {
            targetWidth = baseLandscapeWidth;
        } else {
            switch (prevMode) {
                case FourFinger:
                    targetWidth = 1080;
                    break;
                case ThreeOne:
                    targetWidth = ScanFrameView.PANEL_WIDTH;
                    break;
                default:
                    targetWidth = 560;
                    break;
            }
        }
        // This is a linear blend rounded half up; going from FourFinger to a default mode at
        // progress 0.5 gives 0.5*1080 + 0.5*560 + 0.5 = 820.5, truncated to 820.
        int widthAccessor = (int) (((1.0f - progress) * baseLandscapeWidth) + (progress * targetWidth) + 0.5d);
        // The outer width adds padding on each side and the frame is centred in it, so frameLeft
        // works out to padding, innerLeft is always 0 and innerRight equals innerWidth.
        view.innerWidth = (view.padding * 2.0f) + (ScanFrameView.density * widthAccessor);
        float halfWidth = view.innerWidth / 2.0f;
        float hitboxHalf = widthAccessor * ScanFrameView.density / 2.0f;
        view.frameLeft = halfWidth - hitboxHalf;
        view.frameRight = halfWidth + hitboxHalf;
        view.innerLeft = halfWidth - halfWidth;
        view.innerRight = halfWidth + halfWidth;
        view.setPivotX((float) (view.innerWidth / 2.0d));
        PanelOwner panelOwner = view.panelOwner;
        if (panelOwner != null) {
            // The rotator's layout width becomes the outer width rounded half up.
            int panelWidth = (int) (view.innerWidth + 0.5d);
            ScanScreen scan = panelOwner.owner;
            View panel = scan.rotator;
            if (panel != null) {
                android.view.ViewGroup.LayoutParams lp = panel.getLayoutParams();
                lp.width = panelWidth;
                scan.rotator.setLayoutParams(lp);
            }
        }

        int baseHeight;
        // Height uses only two values: PANEL_HEIGHT for ThreeOne and 980 for every other mode.
        switch (currentMode) {
            case ThreeOne:
                baseHeight = ScanFrameView.PANEL_HEIGHT;
                break;
            default:
                baseHeight = 980;
                break;
        }
        TouchMode prevHeightMode = view.previousMode;
        int targetHeight;
        if (prevHeightMode == TouchMode.Null) {
            targetHeight = baseHeight;
        } else {
            switch (prevHeightMode) {
                case ThreeOne:
                    targetHeight = ScanFrameView.PANEL_HEIGHT;
                    break;
                default:
                    targetHeight = 980;
                    break;
            }
        }
        // Height is recomputed only when the start and target heights differ, so between two modes
        // other than ThreeOne the height, frame top and bottom, and pivot Y keep their earlier
        // values.
        if (baseHeight != targetHeight) {
            int heightVal = (int) (((1.0f - progress) * baseHeight) + (progress * targetHeight) + 0.5d);
            view.innerHeight = (view.padding * 2.0f) + (ScanFrameView.density * heightVal);
            float topHalf = view.innerHeight / 2.0f;
            float vhalf = heightVal * ScanFrameView.density / 2.0f;
            view.frameTop = topHalf - vhalf;
            view.frameBottom = topHalf + vhalf;
            view.innerTop = topHalf - topHalf;
            view.innerBottom = topHalf + topHalf;
            view.setPivotY((float) (view.innerHeight / 2.0d));
            PanelOwner panelOwner2 = view.panelOwner;
            if (panelOwner2 != null) {
                int panelHeight = (int) (view.innerHeight + 0.5d);
                ScanScreen scan = panelOwner2.owner;
                View panel = scan.rotator;
                if (panel != null) {
                    android.view.ViewGroup.LayoutParams lp = panel.getLayoutParams();
                    lp.height = panelHeight;
                    scan.rotator.setLayoutParams(lp);
                }
            }
        }
        double progressD = progress;
        // Logging fires only when progress falls within epsilon/100 of a quarter point; with
        // epsilon 1 that window is 0.01 either side of 0.25, 0.5 and 0.75.
        if (Math.abs(progressD - 0.25d) < view.epsilon / 100.0f
                || Math.abs(progressD - 0.5d) < view.epsilon / 100.0f
                || Math.abs(progressD - 0.75d) < view.epsilon / 100.0f) {
            CaptureController.AppLog.log(
                    StringTable.d(1277527499),
                    StringTable.d(975597514),
                    CaptureController.AppLog.LogLevel.ApiDebug,
                    new StringBuilder(StringTable.d(1111000044))
                            .append(progress)
                            .append(StringTable.d(909005580))
                            .append(view.fingerMode.toString())
                            .append(StringTable.d(1100415692))
                            .append(view.previousMode.toString())
                            .toString());
        }
        // Completion uses the same tolerance, so with epsilon 1 it triggers at any progress from
        // 0.99 up, and it can run on more than one frame if several values fall in that range.
        if (progressD >= 1.0d - (view.epsilon / 100.0f)) {
            view.fingerMode = view.previousMode;
            synchronized (view.lock) {
                view.dirty = false;
            }
            CaptureController.AppLog.log(
                    StringTable.d(1213476651),
                    StringTable.d(730161774),
                    CaptureController.AppLog.LogLevel.ApiDebug,
                    new StringBuilder(StringTable.d(257303875))
                            .append(progress)
                            .append(StringTable.d(14440875))
                            .append(view.fingerMode.toString())
                            .toString());
            PanelOwner panelOwner3 = view.panelOwner;
            if (panelOwner3 != null) {
                ScanScreen scan = panelOwner3.owner;
                // The animating flag is cleared unless a rotator is present and its mode is
                // FourFinger or ThreeOne.
                if (scan.rotator == null || (scan.rotator.fingerMode != TouchMode.FourFinger
                        && scan.rotator.fingerMode != TouchMode.ThreeOne)) {
                    scan.rotationApplied = false;
                }
            }
        }
    }
}
