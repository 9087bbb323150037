/*
 * Base for signature heuristics backed by one table at priority 4, where each subclass must supply
 * merge to combine two instances.
 */
package com.peltara.scan.heuristic;

import com.peltara.definition.v3.SignatureTable;

public abstract class BasicKnownFileHeuristic extends ResourceSignatureHeuristic {

	public BasicKnownFileHeuristic(SignatureTable table) {
		super(table, 4);
	}
	
	public abstract BasicKnownFileHeuristic merge(BasicKnownFileHeuristic other);
}
