package com.peltara.devicepermissionssendercore;

/**
 * Has no members and cannot be instantiated; it serves only as a type.
 */
public final class PermissionsSenderResources {

  // private constructor prevents this class from being instantiated
  private PermissionsSenderResources() {}
}
