/*
 * Dagger factory that builds a new ApplicantCaseStatusWrapper on every get or newInstance call,
 * while create always returns the one shared factory kept in InstanceHolder.
 */
package com.miterel.biometricselfenrolment.domain.model;

import dagger.internal.Factory;

public final class ApplicantCaseStatusWrapper_Factory implements Factory<ApplicantCaseStatusWrapper> {
  @Override
  public ApplicantCaseStatusWrapper get() {
    return newInstance();
  }

  public static ApplicantCaseStatusWrapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static ApplicantCaseStatusWrapper newInstance() {
    return new ApplicantCaseStatusWrapper();
  }

  public static final class InstanceHolder {
    /**
     * The JVM builds this instance once, the first time InstanceHolder is used, which is on the
     * first create call.
     */
    private static final ApplicantCaseStatusWrapper_Factory INSTANCE = new ApplicantCaseStatusWrapper_Factory();

    private InstanceHolder() {
    }

    public static ApplicantCaseStatusWrapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}
