/*
 * Starts enrollment when run: it builds a config carrying an EnrollmentStartListener, so the
 * outcome reaches the controller, and hands that config to the registry's Enrollment instance.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentListener;

public final class EnrollmentStartTask
  implements Runnable
{
  public final EnrollmentController controller;

  public EnrollmentStartTask(EnrollmentController paramEnrollmentController)
  {
    this.controller = paramEnrollmentController;
  }

  @Override
  public final void run()
  {
    EnrollmentController localEnrollmentController = this.controller;
    EnrollmentListener localEnrollmentListener = new EnrollmentStartListener(localEnrollmentController);
    // createEnrollmentConfig is static; the controller takes part only through the listener, which
    // sends failures back to onEnrollmentFailure.
    EnrollmentConfig localEnrollmentConfig = EnrollmentController.createEnrollmentConfig(localEnrollmentListener);
    Components.from(EnrollmentComponent.class).enrollment().startEnrollment(localEnrollmentConfig);
  }
}
