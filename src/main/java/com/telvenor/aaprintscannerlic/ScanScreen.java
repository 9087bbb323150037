package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * The scan set-up panel of the licence screen: a status line, the two hands to pick from (a tap
 * on a hand moves the frame to it, or to both) and three option rows (finger type, scan side,
 * quality), each stepping to its next option on a tap. A double tap asks for the set-up to be
 * used.
 */
public final class ScanScreen extends RelativeLayout {
    public enum FingerType { FourFinger, FourOne, TwoFinger, Index, Thumb, TenPrint }

    public enum ScanSide { Single, Double }

    public enum ScanQuality { High, Normal, Low }

    /** Where the frame stands, as 1-based int constants (ScreenSideSwitchMap). */
    public static final class ScreenSide {
        public static final int LEFT = 1, RIGHT = 2, CENTER = 3, ALTERNATE = 4;
        private static final int[] VALUES = {LEFT, RIGHT, CENTER, ALTERNATE};

        public static int[] values() {
            return VALUES.clone();
        }
    }

    public interface ScreenListener {
        void onDoubleClick(ScanScreen fingerPanel);
    }

    /** What a hand diagram hands its taps to. */
    public final class ScreenTouchHolder {
        public final ScanScreen screen = ScanScreen.this;
    }

    /**
     * The frame around the chosen hand. setStartBounds sets where it starts, animateTo moves it to its end
     * (ResizeAnimListener drives the move); it takes no new move while one runs.
     */
    public final class ScreenMotionController extends View {
        public int startLeft, startTop, startRight, startBottom;
        public int endLeft, endRight, endBottom;
        public boolean busy;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int left, top, right, bottom;

        public ScreenMotionController(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6 * fingerScale);
            paint.setColor(Color.rgb(9, 161, 166));
            setVisibility(INVISIBLE);
        }

        public void setStartBounds(int startLeft, int startTop, int startRight, int startBottom) {
            this.startLeft = startLeft;
            this.startTop = startTop;
            this.startRight = startRight;
            this.startBottom = startBottom;
            setBounds(startLeft, startTop, startRight, startBottom);
        }

        public void animateTo(int endLeft, int endRight, int endBottom) {
            this.endLeft = endLeft;
            this.endRight = endRight;
            this.endBottom = endBottom;
            busy = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ResizeAnimListener(this));
            animator.setDuration(500);
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    busy = false;
                    startLeft = endLeft;
                    startTop = 0;
                    startRight = endRight;
                    startBottom = endBottom;
                }
            });
            animator.start();
        }

        public void setBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /** Screen scale, set by LicenseView before the panel is built. */
    public static float fingerScale = 1f;
    /** The options handed to the scanner when the licence screen launches it. */
    public static boolean launchEnabled;
    public static AnimatedView.AnimationType launchDefinition;
    public static AnimatedView.AnimationType launchQuality;

    public final List<FingerType> fingerTypes = Arrays.asList(FingerType.values());
    public final List<ScanSide> sideList = Arrays.asList(ScanSide.values());
    public final List<ScanQuality> qualityList = Arrays.asList(ScanQuality.values());
    public int fingerIndex;
    public int sideIndex;
    public int qualityIndex = 1;
    /** 1 right hand, 2 left hand, 3 both. */
    public int handMode = 1;
    public int fingerState = ScreenSide.LEFT;
    public boolean pendingRefresh;
    public boolean animationsStarted;
    public ScreenListener listener;

    public final float textSize = 30 * fingerScale;
    public final int startX = (int) (1440 * fingerScale);
    public final int startY = (int) (800 * fingerScale);
    public final int secondX = (int) (720 * fingerScale);
    public final int thirdX = (int) (720 * fingerScale);
    public final TextView statusText;
    public final HandSelectorView firstView;
    public final HandSelectorView secondView;
    public final LinearLayout thirdView;
    public final ScreenMotionController motionController;
    private final TextView[] optionViews = new TextView[3];
    private long lastTap;

    public ScanScreen(Context context) {
        super(context);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(Color.BLACK);
        statusText.setTextSize(textSize);
        statusText.setId(View.generateViewId());
        addView(statusText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout hands = new LinearLayout(context);
        hands.setId(View.generateViewId());
        ScreenTouchHolder holder = new ScreenTouchHolder();
        firstView = new HandSelectorView(context, HandSide.LEFT);
        secondView = new HandSelectorView(context, HandSide.RIGHT);
        firstView.controller = holder;
        secondView.controller = holder;
        hands.addView(firstView);
        hands.addView(secondView);
        LayoutParams handsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        handsParams.addRule(BELOW, statusText.getId());
        handsParams.addRule(CENTER_HORIZONTAL);
        addView(hands, handsParams);

        motionController = new ScreenMotionController(context);
        addView(motionController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        thirdView = new LinearLayout(context);
        thirdView.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < optionViews.length; row++) {
            final int index = row;
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.BLACK);
            view.setTextSize(textSize);
            view.setOnClickListener(v -> nextOption(index));
            optionViews[row] = view;
            thirdView.addView(view);
        }
        LayoutParams optionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        optionParams.addRule(BELOW, hands.getId());
        addView(thirdView, optionParams);
        showOptions();
    }

    private void nextOption(int row) {
        if (row == 0) {
            fingerIndex = (fingerIndex + 1) % fingerTypes.size();
        } else if (row == 1) {
            sideIndex = (sideIndex + 1) % sideList.size();
        } else {
            qualityIndex = (qualityIndex + 1) % qualityList.size();
        }
        showOptions();
    }

    private void showOptions() {
        optionViews[0].setText(fingerTypes.get(fingerIndex).name());
        optionViews[1].setText(sideList.get(sideIndex).name());
        optionViews[2].setText(qualityList.get(qualityIndex).name());
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    /** Fades the panel's parts in when it has been asked to refresh. */
    public void refresh() {
        if (!pendingRefresh) {
            return;
        }
        pendingRefresh = false;
        showOptions();
        fadeIn(new FirstViewAlphaListener(this));
        fadeIn(new SecondViewAlphaListener(this));
        fadeIn(new ThirdViewAlphaListener(this));
    }

    private static void fadeIn(ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(listener);
        animator.setDuration(750);
        animator.start();
    }

    /** Fixes the options shown before the scanner is launched with them. */
    public void prepareLaunch() {
        pendingRefresh = false;
        setEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (now - lastTap < 300 && listener != null) {
                handMode = fingerState == ScreenSide.LEFT ? 2 : fingerState == ScreenSide.RIGHT ? 1 : 3;
                listener.onDoubleClick(this);
            }
            lastTap = now;
        }
        return false;
    }
}
