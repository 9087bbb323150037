package com.telvenor.aaprintscanner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The capture's phase screen: the phase it shows, and a scroller over its content that the bar's
 * scroll buttons (ScrollIncrementTask, ScrollDecrementTask) and the scroll animation
 * (OffsetAnimatorListener) move.
 */
public final class ScanScreen2 extends FrameLayout {
    public enum Phase {
        Idle,
        WaitForStart,
        Capturing,
        Done
    }

    public interface Callback {
    }

    /** Runs the phase changes of its screen. */
    public final class PhaseRunner {
        public final ScanScreen2 screen = ScanScreen2.this;
    }

    /** The scrolled content: offset moves it between minOffset and maxOffset by step. */
    public final class ScrollerView extends FrameLayout {
        public final ScanScreen2 screen = ScanScreen2.this;
        public float offset;
        public float step = 20f;
        public float minOffset;
        public float maxOffset;

        public ScrollerView(Context context) {
            super(context);
        }

        public void applyOffset() {
            setTranslationY(-offset);
        }
    }

    /** Size of the screen, set by the capture screen. */
    public static float screenWidth;
    public static float screenHeight;
    public static float screenMin;

    public Phase phase = Phase.Idle;
    public final ScrollerView scroller;
    public int scrollRange;
    public long lastScrollTime;

    public ScanScreen2(Context context) {
        super(context);
        scroller = new ScrollerView(context);
        addView(scroller);
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
        invalidate();
    }

    /** Scrolls the content to the offset, kept within the scroller's range. */
    public static void applyScroll(ScanScreen2 screen, int offset) {
        ScrollerView scroller = screen.scroller;
        scroller.offset = Math.max(scroller.minOffset, Math.min(scroller.maxOffset, -offset));
        scroller.applyOffset();
        scroller.invalidate();
    }
}
