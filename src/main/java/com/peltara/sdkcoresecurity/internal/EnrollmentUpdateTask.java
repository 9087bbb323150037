/*
 * Pushes updated enrollment parameters when run, mirroring EnrollmentStartTask except that it
 * calls updateEnrollmentParams and attaches an EnrollmentUpdateListener, so failures are tagged as
 * coming from the update path.
 */
package com.peltara.sdkcoresecurity.internal;

import com.peltara.commonplatform.Components;
import com.peltara.enrollment.EnrollmentComponent;
import com.peltara.enrollment.EnrollmentConfig;
import com.peltara.enrollment.EnrollmentListener;

public final class EnrollmentUpdateTask
  implements Runnable
{
  public final EnrollmentController controller;

  public EnrollmentUpdateTask(EnrollmentController paramEnrollmentController)
  {
    this.controller = paramEnrollmentController;
  }

  @Override
  public final void run()
  {
    EnrollmentController localEnrollmentController = this.controller;
    EnrollmentListener localEnrollmentListener = new EnrollmentUpdateListener(localEnrollmentController);
    EnrollmentConfig localEnrollmentConfig = EnrollmentController.createEnrollmentConfig(localEnrollmentListener);
    // Enrollment is looked up from the registry on each run rather than held by the task.
    Components.from(EnrollmentComponent.class).enrollment().updateEnrollmentParams(localEnrollmentConfig);
  }
}
