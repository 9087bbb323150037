/*
 * Forwards the result of starting enrollment to EnrollmentController, tagging failures with a
 * fixed context string and passing the success value to the static success handler.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.enrollment.EnrollmentException;
import com.peltara.enrollment.EnrollmentListener;

public final class EnrollmentStartListener
  implements EnrollmentListener
{
  public final EnrollmentController controller;

  public EnrollmentStartListener(EnrollmentController paramEnrollmentController)
  {
    this.controller = paramEnrollmentController;
  }

  @Override
  public final void onFailure(EnrollmentException paramEnrollmentException)
  {
    this.controller.onEnrollmentFailure(paramEnrollmentException, "EnrollmentController.enrollment");
  }

  @Override
  public final void onSuccess(String paramString)
  {
    // Throws NullPointerException if no controller was given, even though the success handler it
    // calls is static.
    this.controller.getClass();
    EnrollmentController.onEnrollmentSuccess(paramString);
  }
}
