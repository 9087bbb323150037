package com.telvenor.aaprintscanner;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the fragment's gesture detector.
 */
public final class PreviewTouchListener implements View.OnTouchListener
{
    /**
     * The host fragment.
     */
    public final SubjectFragment owner;

    /**
     * Constructor
     * @param hostFragment The host fragment.
     */
    public PreviewTouchListener(final SubjectFragment hostFragment)
    {
        this.owner = hostFragment;
    }
    /**
     * On Touch
     * @param v The view
     * @param event The event.
     * @return whether the event was handled.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        // Returns the detector's verdict. A false result lets the touch continue to the view. This
        // throws if the owner's gestureDetector is null.
        return this.owner.gestureDetector.onTouchEvent(event);
    }

}
