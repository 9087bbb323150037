/*
 * Holds string constants naming scan property keys, and passes the class with a number to
 * NativeCore.registerClass when it is first initialized.
 */
package com.peltara.scan;

import ClassRegistry.NativeCore;

/**
 * Partial wrapper of scan properties.
 */
public class ScanProperties
{
  public static final String ZIPBOMB_COMPRESSION_RATIO_THRESHOLD = null;
  public static final String ZIPBOMB_UNCOMPRESSED_SIZE_THRESHOLD = null;
  public static final String SUPPRESS_ZIP_IRREGULARITIES = null;
  public static final String SHOULD_SYMBOLIC_SCAN = null;

  static
  {
    NativeCore.registerClass(ScanProperties.class, 409);
  }
}
