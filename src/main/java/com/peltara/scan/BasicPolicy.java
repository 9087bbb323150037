package com.peltara.scan;

import java.util.ArrayList;
import java.util.List;

/** A policy that runs its heuristics, in the order they were added, on each resource. */
public class BasicPolicy implements IPolicy {

  public final List<IHeuristic> heuristics = new ArrayList<IHeuristic>();

  /** When the policy's definitions were made; 0 until set. */
  public long timestamp = 0;

  public void addHeuristic(IHeuristic heuristic) {
    heuristics.add(heuristic);
  }

  @Override
  public void execute(IScannableResource resource, IScanContext context) throws ScannerException {
    for (IHeuristic heuristic : heuristics) {
      heuristic.evaluate(resource, context);
    }
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
