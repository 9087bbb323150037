package com.peltara.appssecurity.providers;

/** Which of the cloud and local scans of apps are switched on. */
public interface SplitTestingProvider {

  boolean shouldCloudScan();

  boolean shouldLocalScan();
}
