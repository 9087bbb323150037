package com.peltara.appssecurity.android.scan;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.scan.IScanner;

/** A scanner of all installed apps, which it reads through the package manager. */
public abstract class FullScanner implements IScanner {

  protected final PackageManager mPm;

  public FullScanner(Context context) {
    this.mPm = context.getPackageManager();
  }
}
