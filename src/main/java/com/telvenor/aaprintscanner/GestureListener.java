package com.telvenor.aaprintscanner;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener that reacts to single taps on the fragment.
 *
 */
public final class GestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  // Instance fields
  /**
   * The owner fragment.
   */
  public final SubjectFragment owner;
  
  // Constructors
  /**
   * @param owner The owner fragment.
   */
  public GestureListener(final SubjectFragment owner)
  {
    super();
    this.owner = owner;
  }

  // Public methods (overridden from parent classes)
  @Override
  public final boolean onDoubleTap(final MotionEvent e)
  {
    return true;
  }
  
  @Override
  public final boolean onDoubleTapEvent(final MotionEvent e)
  {
    return true;
  }
    
  @Override
  public final boolean onDown(final MotionEvent e)
  {
    // Must return true. Otherwise the detector's false result makes the touch listener decline
    // ACTION_DOWN, and later taps never arrive.
    return true;
  }
  
  @Override
  public final void onLongPress(final MotionEvent e)
  {
      
  }
    
  @Override
  public final boolean onSingleTapUp(final MotionEvent e)
  {
    // Re-applies the current selection, notifies any listener with a null payload, then redraws
    // the overlay. The listener is optional.
    this.owner.updateSelection(
      this.owner.selection
    );
    if (this.owner.eventListener != null)
    {
      this.owner.eventListener.onEvent(SubjectFragment.EventType.Score, null);
    }
    this.owner.overlayView.invalidate();
    return true;
  }
}
