package com.peltara.android.apk;

/** How an APK stands among the APKs of its app: whole, a base or one of its splits. */
public enum ApkType {
  STANDALONE,
  MULTI,
  SPLIT_BASE,
  SPLIT_FEATURE,
  SPLIT_CONFIG,
  UNKNOWN
}
