package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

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

    public ActionHandler actionHandler;
    public GestureDetector gestureDetector;
    /** Size of the sheet's arrow (CropDrawable) and its inset. */
    public float width;
    public float height;
    public float inset;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
            actionHandler.dispatchAction(type, new NoOpHolder());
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

    /** Selects the item, or clears the selection when it is the selected one. */
    public void toggleSelection(int item) {
        selectedIndex = selectedIndex == item ? -1 : item;
    }
}
