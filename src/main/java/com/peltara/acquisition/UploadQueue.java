/*
 * Keeps the binaries waiting for upload in a map keyed by SHA-1, each with an optional priority
 * and token. The Gate is kept open exactly while at least one entry has a priority. applyUpdates
 * merges priority changes and then hands added and deleted binaries to the QuarantineManager. The
 * quarantine and upload sides write back through addQuarantined, putEntry and addEntry, and every
 * map access holds lock.
 */
package com.peltara.acquisition;

import com.peltara.acquisition.gate.Gate;
import com.peltara.acquisition.quarantine.CamouflagedAcquisitionItem;
import com.peltara.acquisition.quarantine.QuarantineManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class UploadQueue {

	public final Gate gate;
	public final HashMap<String, PriorityEntry> entriesBySha1;
	public final QuarantineManager quarantine;
	public final Object lock;

	public UploadQueue(Gate gate, QuarantineManager quarantine) {
		this.entriesBySha1 = new HashMap();
		this.lock = new Object();
		this.gate = gate;
		this.quarantine = quarantine;
		// The map is still empty here, so this closes the gate.
		this.updateGate();
	}

	/**
	 * A non-null priority inserts or updates the entry, keeping any existing binary but taking the
	 * new priority and token; a null priority removes it. For example, updates A with priority 3
	 * and B with none leave A queued, delete B's SHA-1 from quarantine and send A's binary to be
	 * quarantined. Both quarantine calls run after the lock is released.
	 */
	public final void applyUpdates(ArrayList<PriorityEntry> updates) {
		ArrayList<String> deletedBinaries = new ArrayList();
		ArrayList<BinarySource> addedBinaries = new ArrayList();
		synchronized (lock) {
			for (PriorityEntry candidate : updates) {
				String sha1 = candidate.binary.getSha1();
				if (candidate.priority != null) {
					addedBinaries.add(candidate.binary);
					PriorityEntry existing = entriesBySha1.get(sha1);
					if (existing != null) {
						candidate = new PriorityEntry(existing.binary, candidate.priority, candidate.token);
					}
					entriesBySha1.put(sha1, candidate);
				} else {
					entriesBySha1.remove(sha1);
					deletedBinaries.add(sha1);
				}
			}
			logEntries();
			updateGate();
		}
		quarantine.deleteCandidates(deletedBinaries);
		quarantine.quarantineCandidates(addedBinaries, this);
	}

	/**
	 * Swaps in the quarantined binary but keeps any priority and token, and a binary not yet known
	 * gets neither. The gate is left alone because no entry's priority changes.
	 */
	public final void addQuarantined(CamouflagedAcquisitionItem binary) {
		String sha1 = binary.getSha1();
		synchronized (lock) {
			PriorityEntry existing = entriesBySha1.get(sha1);
			PriorityEntry candidate = existing == null
					? new PriorityEntry(binary, null, null)
					: new PriorityEntry(binary, existing.priority, existing.token);
			entriesBySha1.put(sha1, candidate);
			logEntries();
		}
	}

	/**
	 * Requeues an entry after an upload attempt. If an entry with a priority arrived meanwhile,
	 * its priority and token win. The stored binary is replaced only when there is none or the
	 * existing one is replaceable.
	 */
	public final void putEntry(PriorityEntry candidate) {
		String sha1 = candidate.binary.getSha1();
		synchronized (lock) {
			PriorityEntry existing = this.entriesBySha1.get(sha1);
			PriorityEntry pe = existing != null && existing.priority != null ? existing : candidate;
			BinarySource binary = existing == null ? candidate.binary
					: existing.binary.isReplaceable() ? candidate.binary : existing.binary;
			candidate = new PriorityEntry(binary, pe.priority, pe.token);
			entriesBySha1.put(sha1, candidate);
			logEntries();
			updateGate();
		}
	}

	/**
	 * Works like putEntry but never takes the candidate's priority, so with no existing record the
	 * entry is stored without one and will not be picked for upload.
	 */
	public final void addEntry(PriorityEntry candidate) {
		String sha1 = candidate.binary.getSha1();
		synchronized (lock) {
			PriorityEntry existing = this.entriesBySha1.get(sha1);
			BinarySource binary = existing == null ? candidate.binary
					: existing.binary.isReplaceable() ? candidate.binary : existing.binary;
			candidate = existing == null ? new PriorityEntry(binary, null, null)
					: new PriorityEntry(binary, existing.priority, existing.token);
			entriesBySha1.put(sha1, candidate);
			logEntries();
		}
	}

	/**
	 * Scans every entry, opens the gate at the first one that has a priority, and closes it if
	 * none has.
	 */
	public final void updateGate() {
		synchronized (lock) {
			for (PriorityEntry entry : entriesBySha1.values()) {
				if (entry.priority != null) {
					gate.open();
					return;
				}
			}
			gate.close();
		}
	}

	/**
	 * Only when debug logging is on does it copy the entries and sort them highest priority first,
	 * holding the lock.
	 */
	public final void logEntries() {
		if (logger.isDebugEnabled()) {
			synchronized (lock) {
				ArrayList<PriorityEntry> entries = new ArrayList();
				entries.addAll(entriesBySha1.values());
				Collections.sort(entries, new PriorityComparator());
				for (PriorityEntry entry : entries) {
					entry.binary.getSha1();
					entry.binary.getPath();
				}
			}
		}
	}

	public static final Logger logger = LoggerFactory.getLogger(UploadQueue.class);

}
