package com.peltara.appssecurity.scan;

import com.peltara.scan.IHeuristic;
import com.peltara.scan.PrioritizedHeuristic;

/**
 * The kind of heuristic whose findings come from the security database rather than from the
 * scanned content; AssertionReactor reports its assertions as SECURITY_DB.
 */
public abstract class SecurityDbHeuristic extends PrioritizedHeuristic implements IHeuristic {
}
