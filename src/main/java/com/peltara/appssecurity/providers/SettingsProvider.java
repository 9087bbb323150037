package com.peltara.appssecurity.providers;

/** The settings of app security that its host decides. */
public interface SettingsProvider {

  boolean isUnregistered();

  boolean isUnregisteredAutoScan();

  boolean isUnregisteredAutoScanWeeklyScanEnabled();
}
