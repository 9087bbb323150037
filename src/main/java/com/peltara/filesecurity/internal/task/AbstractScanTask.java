/*
 * Base class for scan tasks: its atomic running flag, false at start, lets run() turn away a
 * second concurrent run.
 */
package com.peltara.filesecurity.internal.task;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractScanTask implements ScanTaskContract {
  public final AtomicBoolean running = new AtomicBoolean(false);
}
