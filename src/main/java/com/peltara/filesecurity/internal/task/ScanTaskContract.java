/*
 * Contract for scan tasks: queue paths, then run with scheduler parameters and return a status
 * code.
 */
package com.peltara.filesecurity.internal.task;

import com.peltara.acron.scheduler.ExecutionParams;

import java.util.Collection;

public interface ScanTaskContract {

  public void addPaths(Collection<String> paths);

  public int run(ExecutionParams executionParams);

}
