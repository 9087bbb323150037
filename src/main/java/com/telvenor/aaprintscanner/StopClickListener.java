package com.telvenor.aaprintscanner;

import android.view.View;

/**
 *
 * A click listener to process stop requests.
 * 
 */
public final class StopClickListener implements View.OnClickListener {
  // Instance fields
  /**
   * The fragment that owns this listener.
   */
  public final SubjectFragment owner;
  
  // Constructors
  /**
   * @param owner is the owning fragment.
   */
  public StopClickListener(final SubjectFragment owner)
  {
    super();
    this.owner = owner;
  }
  
  // Public methods (overridden from parent classes)
  @Override
  public final void onClick(final View v)
  {
    // The clicked view is ignored, so one instance can serve several views. Each click calls
    // stop() unconditionally.
    this.owner.stop();
  }
}
