package com.peltara.fsm.core;

import java.util.TreeSet;

/**
 * A set of paths and scheduling status.
 */
public final class PendingPathSet {
	
	public final TreeSet<String> paths;
	
	/**
	 * Guards both paths and scheduled; FsmCore.scheduleScan holds it while touching either.
	 */
	public final Object lock;
	
	public boolean scheduled;

	public PendingPathSet() {
		this.paths = new TreeSet<>();
		this.lock = new Object();
		this.scheduled = false;
	}
}
