/*
 * Forwards the result of an enrollment parameter update to EnrollmentController; failures carry a
 * context string decoded at runtime, and successes go to the same static handler as the start
 * path.
 */
package com.peltara.sdkcoresecurity.internal;

import app.strings.NativeCore;

import com.peltara.enrollment.EnrollmentException;
import com.peltara.enrollment.EnrollmentListener;

public final class EnrollmentUpdateListener
  implements EnrollmentListener
{
  public final EnrollmentController controller;

  public EnrollmentUpdateListener(EnrollmentController paramEnrollmentController)
  {
    this.controller = paramEnrollmentController;
  }

  @Override
  public final void onFailure(EnrollmentException paramEnrollmentException)
  {
    this.controller.onEnrollmentFailure(paramEnrollmentException, NativeCore.decode(660113492));
  }

  @Override
  public final void onSuccess(String paramString)
  {
    // Fails with NullPointerException on a missing controller before the static success call.
    this.controller.getClass();
    EnrollmentController.onEnrollmentSuccess(paramString);
  }
}
