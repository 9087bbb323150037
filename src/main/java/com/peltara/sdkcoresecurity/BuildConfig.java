package com.peltara.sdkcoresecurity;

import app.strings.NativeCore;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = null;
  public static final String BUILD_TYPE = null;
  public static final String VERSION_NAME = null;
  public static final int VERSION_CODE = 0;
  public static final String LUCI_VERSION = null;
  public static final int PLATFORM_VERSION = 0;

  static {
    NativeCore.a(BuildConfig.class, 317);
  }
}
