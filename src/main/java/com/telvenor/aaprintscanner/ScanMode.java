package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The capture screen's header sheet. Its buttons and taps become actions (NewSubjectType) that it
 * hands to its action handler: a new subject or start, a retry, a score, a cancel.
 */
public final class ScanMode extends RelativeLayout {
    public enum NewSubjectType {
        NewSubject,
        Cancel,
        Reset,
        Confirm,
        Previous,
        Next,
        Refresh,
        Score
    }

    /** The cancel action under its other name. */
    public static final class Action {
        public static final NewSubjectType Cancel = NewSubjectType.Cancel;

        private Action() {
        }
    }

    /** Takes the sheet's actions. */
    public interface ActionHandler {
        void dispatchAction(NewSubjectType type, NoOpHolder event);
    }

    /** Scale of the sheet, set by the capture screen. */
    public static float scanScale = 1f;

    public ActionHandler actionHandler;
    /** The event that the screen hands with the sheet's actions. */
    public NoOpHolder actionEvent;
    public GestureDetector gestureDetector;
    /** Size and paint of the sheet's back arrow (CropDrawable), and the arrow's inset. */
    public int backWidth;
    public int backHeight;
    public float inset;
    public Paint backPaint;
    public Button backButton;
    public boolean backEnabled;
    public Button menuButton;
    public boolean menuEnabled;
    public int buttonSize;
    public TextView titleView;
    public int textColor;
    public int accentColor;
    public StatusLayout statusLayout;
    public boolean statusAttached;
    public boolean expanded;
    public boolean dragging;
    /** Whether the sheet changed since the screen last laid it out. */
    public boolean dirty;
    public int hoverIndex = -1;
    public Object currentItem;
    public View scorePanel;
    public View scanView;
    /** The selected item, -1 for none. */
    public int selection = -1;
    public int selectedIndex = -1;

    public ScanMode(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanView = this;
    }

    private void dispatch(NewSubjectType type) {
        if (actionHandler != null) {
            actionHandler.dispatchAction(type, actionEvent != null ? actionEvent : new NoOpHolder());
        }
    }

    /** Starts the capture of a new subject. */
    public void startCapture() {
        dispatch(NewSubjectType.NewSubject);
    }

    /** Starts the current capture again. */
    public void retry() {
        dispatch(NewSubjectType.Reset);
    }

    /** Goes back to the previous page, or on to the next one. */
    public void rewind() {
        dispatch(NewSubjectType.Previous);
    }

    public void advance() {
        dispatch(NewSubjectType.Next);
    }

    /** The page now shown; the back arrow shows only when there is one before it. */
    public void updatePage(int index) {
        selectedIndex = index;
        backEnabled = index > 0;
        if (backButton != null) {
            backButton.setVisibility(backEnabled ? View.VISIBLE : View.INVISIBLE);
        }
        dirty = true;
    }

    /** Lays the sheet out again after a change. */
    public void refresh() {
        dirty = false;
        requestLayout();
        invalidate();
    }

    /** Shows or hides the menu button; a hidden one keeps its place. */
    public void setMenuShown(boolean shown) {
        menuEnabled = shown;
        if (menuButton != null) {
            menuButton.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Selects the item, or clears the selection when it is the selected one. */
    public void toggleSelection(int item) {
        selectedIndex = selectedIndex == item ? -1 : item;
    }
}
