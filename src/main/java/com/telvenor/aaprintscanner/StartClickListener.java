package com.telvenor.aaprintscanner;

import android.view.View;

/**
 * This class is a click listener to handle clicking the start button.
 *
 */
public final class StartClickListener
  implements View.OnClickListener
{
  // Instance fields
  /**
   * The host fragment.
   */
  public final SubjectFragment owner;
  
  // Constructors
  /**
   * @param owner is the host fragment.
   */
  public StartClickListener(final SubjectFragment owner)
  {
    this.owner = owner;
  }

  // Public methods (overridden from parent classes)
  @Override
  public final void onClick(final View v)
  {
    // The clicked view is ignored, so one instance can serve several views. Each click calls
    // start() unconditionally.
    this.owner.start();
  }
}
