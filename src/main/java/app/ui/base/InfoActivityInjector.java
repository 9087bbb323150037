package app.ui.base;

import com.miterel.biometricselfenrolment.presentation.info.InfoActivity;

/**
 * Lets InfoActivity receive its dependencies through this single method.
 */
public interface InfoActivityInjector {
  /**
   * Injects the dependencies of the given activity.
   **/
  void injectInfoActivity(InfoActivity activity);
}
