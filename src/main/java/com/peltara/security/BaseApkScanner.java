/*
 * Runs a scan over an APK held by the container scanner, wrapping the subclass hook scanApk
 * between start and finish notifications on the scan context. scan rejects a null context, runs
 * the base container scan, reports the start, calls executeScan, and reports the finish on both
 * the normal and the failing path before any error is rethrown. Subclasses supply the real work by
 * overriding scanApk.
 */
package com.peltara.security;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.scan.IScanContext;
import com.peltara.scan.ScannerException;
import com.peltara.scan.filesystem.ContainerScanner;

import org.apache.tika.mime.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public class BaseApkScanner extends ContainerScanner {
  protected static final Logger log = LoggerFactory.getLogger(BaseApkScanner.class);

  public BaseApkScanner(ApkFile file) {
    super(file);
  }

  /**
   * Always returns 0 once scanApk returns; an exception from scanApk passes straight up to scan.
   */
  public int executeScan(ApkFile file, IScanContext context) throws ScannerException {
    Logger logger = log;
    file.getUri();
    logger.getClass();
    this.scanApk(file, context);
    return 0;
  }

  public ApkFile getApkFile() {
    return (ApkFile)this.file;
  }

  @Override
  public void scan(IScanContext context) throws ScannerException {
    // A null context is rejected before the base scan runs or any notification is sent.
    if (context != null) {
      super.scan(context);
      ApkFile apkFile = this.getApkFile();
      context.startingScanWith(this, apkFile, context);
      System.currentTimeMillis();

      try {
        this.executeScan(apkFile, context);
      } catch (Throwable e) {
        // The finish is reported here too, so each startingScanWith gets a matching
        // finishedScanWith even when the scan throws.
        context.finishedScanWith(this, apkFile, context);
        boolean debugEnabled = log.isDebugEnabled();
        if (debugEnabled) {
          System.currentTimeMillis();
          Logger logger = log;
          apkFile.getUri();
          logger.getClass();
        }

        throw e;
      }

      context.finishedScanWith(this, apkFile, context);
      boolean debugEnabled = log.isDebugEnabled();
      if (debugEnabled) {
        System.currentTimeMillis();
        apkFile.getUri();
      }
    } else {
      throw new IllegalArgumentException(NativeCore.decode(856773412));
    }
  }

  /**
   * Does nothing here; subclasses override it to inspect the APK.
   */
  public void scanApk(ApkFile file, IScanContext context) throws ScannerException {
  }

  public void setFile(ApkFile file) {
    this.file = file;
  }

  @Override
  public boolean shouldScan(String name, MediaType type) {
    return true;
  }
}
