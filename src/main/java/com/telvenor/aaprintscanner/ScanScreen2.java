package com.telvenor.aaprintscanner;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        Done,
        Init
    }

    public interface Callback {
    }

    /** The screen edge that the hint points from. */
    public enum Edge {
        Left,
        Right,
        Bottom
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
        /** The hint finger's animation progress, its scale and its radius in pixels. */
        public float progress;
        public float targetScale;
        public float fingerScale;
        /** Screen density, for the scroller's offset in pixels. */
        public float density;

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
    public Callback callback;
    /** The hints' status line. */
    public TextView statusText;
    /** The finger that the hint shows, and the edge it comes from. */
    public FingerId selectedFinger;
    public Edge edge;
    /** Told when the hints' closing animation ends. */
    public Animator.AnimatorListener completionListener;
    public final ScrollerView scroller;
    public int scrollRange;
    public long lastScrollTime;

    public ScanScreen2(Context context) {
        super(context);
        scroller = new ScrollerView(context);
        addView(scroller);
    }

    public void setListener(Callback listener) {
        this.callback = listener;
    }

    /** Shows the hints again from the first. */
    public void restart() {
        setVisibility(VISIBLE);
        setPhase(Phase.Idle);
    }

    /** Closes the hints. */
    public void finish() {
        setPhase(Phase.Done);
        setVisibility(GONE);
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
