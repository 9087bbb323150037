package com.peltara.newsroom.telemetry;

import java.util.Locale;

/** The kinds of telemetry that the newsroom reports: filesystem, loaded libraries, configuration. */
public enum Telemetry {
  FILESYSTEM,
  LIBRARIES,
  CONFIGURATION;

  /** The name of the event under which this telemetry is published and cached. */
  public String event() {
    return name().toLowerCase(Locale.US);
  }
}
