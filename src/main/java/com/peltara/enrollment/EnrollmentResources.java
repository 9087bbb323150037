package com.peltara.enrollment;

/**
 * Has no members and cannot be instantiated; it serves only as a type.
 */
public final class EnrollmentResources {

  // private constructor prevents this class from being instantiated
  private EnrollmentResources() {}
}
