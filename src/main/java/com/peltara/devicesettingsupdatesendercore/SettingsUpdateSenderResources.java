package com.peltara.devicesettingsupdatesendercore;

/**
 * Has no members and cannot be instantiated; it serves only as a type.
 */
public final class SettingsUpdateSenderResources {

  // private constructor prevents this class from being instantiated
  private SettingsUpdateSenderResources() {}
}
