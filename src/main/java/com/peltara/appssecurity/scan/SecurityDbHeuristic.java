package com.peltara.appssecurity.scan;

import com.peltara.scan.IHeuristic;

/**
 * The kind of heuristic whose findings come from the security database; AssertionReactor reports
 * its assertions as SECURITY_DB. The scan policy builds none, so it declares nothing of its own.
 */
public abstract class SecurityDbHeuristic implements IHeuristic {
}
