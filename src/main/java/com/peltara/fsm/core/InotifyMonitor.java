/*
 * Owns the native watch session and the descriptor-to-path table through which watches are added
 * and removed. registerPath asks the session for a watch and records the descriptor only on
 * success. When the session refuses an existing path, it drops the watches of the subtree holding
 * the largest share of the table, hands those paths to the core's scan scheduler and retries the
 * path once. stop clears the table, stops the session, waits for the reader thread and releases
 * the session. The failure counters are static, so every instance shares them.
 */
package com.peltara.fsm.core;

import java.util.SortedMap;
import java.util.Collections;
import com.peltara.fsm.core.descriptor.StorageDescriptor;
import com.peltara.fsm.util.PathUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import app.strings.H_2;

public final class InotifyMonitor {
    
	public static final Logger logger = LoggerFactory
			.getLogger(InotifyMonitor.class);

	public final FsmCore core;
	public final StorageDescriptor descriptors = new StorageDescriptor();
	/**
	 * Cleared when a purge finds nothing to drop; while it is false, a refused existing path fails
	 * with code 5 without purging.
	 */
	public boolean rescanAllowed = true;
	public INotifySession session;
	public Thread thread;
	public static int deniedCount = 0;
	public static int unreadableCount = 0;
	public static int missingCount = 0;

	public InotifyMonitor(FsmCore core) {
		this.core = core;
	}

	/**
	 * Does nothing unless a running session exists. The table is cleared before the session stops,
	 * and the join loop keeps waiting through interrupts, restoring the interrupt flag once the
	 * thread has ended.
	 */
	public final synchronized void stop() {
		if (this.session != null && !this.session.isStopped()) {
			this.descriptors.entries.clear();
			this.session.stop();
			deniedCount = 0;
			unreadableCount = 0;
			missingCount = 0;
			if (this.thread != null) {
				boolean interrupted = false;
				while (this.thread.isAlive()) {
					try {
						this.thread.join();
					} catch (InterruptedException e) {
						logger.warn(H_2.d(1396418725));
						interrupted = true;
					}
				}
				if (interrupted) {
					Thread.currentThread().interrupt();
				}

				this.thread = null;
			}

			this.session.release();
			this.session = null;
		}
	}

	/**
	 * Registers with the default level 462 and allows one purge-and-retry; the return value is a
	 * registerPath result code.
	 */
	public final synchronized int addWatch(String path) {
		return this.registerPath(path, true, new FileChangeNotificationType(462));
	}

	public final synchronized void removeWatch(String path) {
		
		if (this.session != null && !this.session.isStopped()) {
			String absolutePath = (new File(path)).getAbsolutePath(); // removes possible trailing slash
			
			// A path with no descriptor only logs a warning, and with debug logging off the path
			// is replaced in that message.
			Integer watchDescriptor = (Integer) this.descriptors.entries.valueToKey.get(absolutePath);
			if (watchDescriptor == null) {
				logger.warn(H_2.d(1479594478), !logger.isDebugEnabled() ? H_2.d(1743156052) : absolutePath);
				return;
			}
			
            if (this.core != null && watchDescriptor.intValue() != -1 && this.core.ruleSets.containsKey(watchDescriptor)) {
                this.core.ruleSets.remove(watchDescriptor);
            }
            
			// The rule set and the table entry are dropped before the session is asked to stop
			// watching. They are gone even when that call returns nonzero, which only logs a
			// warning.
			this.descriptors.entries.remove(watchDescriptor);
			int result = this.session.stopWatching(watchDescriptor.intValue());

			if (result != 0) {
				logger.warn(H_2.d(1470096754), !logger.isDebugEnabled() ? H_2.d(1972635979) : absolutePath);
			} else {
				logger.isDebugEnabled();
			}
		}
	}

	public final int lookupWd(String path) {
		// The lookup needs the exact string stored at registration, and any other form of the path
		// yields -1.
		Integer watchDescriptor = (Integer) this.descriptors.entries.valueToKey.get(path);
		return watchDescriptor == null ? -1 : watchDescriptor;
	}

    /** The entries of the trie whose keys start with prefix. */
    public static SortedMap<String, Object> prefixMap(TreeMap<String, Object> trie, String prefix) {
        // Matching is by string, so prefix "/a" also covers "/ab".
        return trie.subMap(prefix, true, prefix + Character.MAX_VALUE, true);
    }

    // Result codes: 1 registered, 2 no active session, 3 missing path, 4 already watched, 5 could not be watched.
    public final int registerPath(String path, boolean allowRetry, FileChangeNotificationType notifyLevels) {
        // Not synchronized itself: callers such as addWatch and FsmVisitorBase.monitorPath hold
        // the monitor lock, and the recursive retry and removeWatch reuse it.
        if (this.session != null && !this.session.isStopped()) {
            if (path == null) {
                return 3;
            } else if (this.descriptors.entries.valueToKey.containsKey(path)) {
                logFailure(path, 4);
                return 4;
            } else {

                int eventbits = notifyLevels.getFlags();
                int watchDescriptor = this.session.startWatching(path, eventbits);
                // A refusal is classified here. A missing path gives 3. An existing one may
                // trigger one purge and then a retry with allowRetry false, whose refusal ends in
                // 3 or 5. When a retry is not allowed or purging is off, the result is 5 at once.
                if (watchDescriptor == -1) {
                    File file = new File(path);
                    if (!file.exists()) {
                        logFailure(path, 3);
                        return 3;
                    } else if (allowRetry && this.rescanAllowed) {
                        if (this.rescanAllowed) {

                        	// find the subtree holding the largest share of watches and drop its watches
                        	StorageDescriptor descriptors = this.descriptors;
                        	// Only watched paths under storageRoot are candidates, stored in their
                        	// normalized directory form.
                        	String rootPath = descriptors.storageRoot;
                        	TreeMap<String, Object> trie = new TreeMap<>();
                        	for (String watchedPath : descriptors.entries.values()) {
                        		if (watchedPath.startsWith(rootPath)) {
                        			trie.put(Common.normalizeDirectoryPath(watchedPath), null);
                        		}
                        	}

                        	List<String> purgeWatches;
                        	if (trie.isEmpty()) {
                        		purgeWatches = new LinkedList<>();
                        	} else {
                        		// Reverse order puts the highest share first; two candidates with
                        		// the same share keep only the one put last.
                        		TreeMap<Float, String> candidates = new TreeMap<>(Collections.<Float>reverseOrder());
                        		Object previous;
                        		// Walks keys from the largest down. A key qualifies when it lies
                        		// under storageRoot, has at least level path components, does not
                        		// start with an already chosen key, and its share reaches factor.
                        		// The share is the keys starting with it as a percentage of all
                        		// descriptors in the table; for example, 250 of 1,000 gives 25.0,
                        		// enough for a factor of 20.
                        		for (String candidate = (String) trie.lastKey(); candidate != null; candidate = (String) previous) {
                        			if (candidate.startsWith(descriptors.storageRoot) && PathUtils.countPathComponents(candidate) >= descriptors.level) {
                        				boolean covered = false;
                        				for (String chosen : candidates.values()) {
                        					if (candidate.startsWith(chosen)) {
                        						covered = true;
                        						break;
                        					}
                        				}
                        				if (!covered) {
                        					float share = prefixMap(trie, candidate).size() * 1.0F / descriptors.entries.keyToValue.size() * 100.0F;
                        					if (share >= descriptors.factor) {
                        						candidates.put(share, candidate);
                        					}
                        				}
                        			}
                        			previous = trie.lowerKey(candidate);
                        		}
                        		ArrayList<String> found = new ArrayList<>();
                        		purgeWatches = found;
                        		if (candidates.size() > 0) {
                        			// Every trie key under the top candidate is turned back into a
                        			// plain path for removal.
                        			for (String key : prefixMap(trie, candidates.get(candidates.firstKey())).keySet()) {
                        				found.add(Common.denormalizeDirectoryPath(key));
                        			}
                        		}
                        	}
            				
                            // An empty purge list turns further purging off. Otherwise each purged
                            // path loses its watch and is scheduled for a rescan.
                            if (purgeWatches.size() == 0) {
                                logger.warn(H_2.d(1344198185));
                                this.rescanAllowed = false;
                            } else {
                                for(String purgePath : purgeWatches) {
                                    this.removeWatch(purgePath);
                                    this.core.scheduleScan(purgePath);
                                }
                            }
                        }

                        return this.registerPath(path, false, notifyLevels);
                    } else {
                        logFailure(path, 5);
                        return 5;
                    }
                } else {
                	
                	logger.isDebugEnabled();
                    this.descriptors.entries.put(watchDescriptor, path);
                    return 1;
                }
            }
        } else {
            return 2;
        }
    }

	// reason is the result code of registerPath; repeated failures are logged every 30th time
	public static void logFailure(String path, int reason) {

	// Each code has its own counter. With debug logging the path is logged every time; otherwise
	// only the count is logged, on the 1st, 31st, 61st and every 30th failure after. Other codes
	// are ignored.
	switch (reason) {
		case 3:
			if (logger.isDebugEnabled()) {
				logger.warn(H_2.d(212082470), path);
			} else {
				++missingCount;
				if (missingCount % 30 == 1) {
					logger.warn(H_2.d(795980245), missingCount);
				}
			}
			break;
		case 4:
			if (logger.isDebugEnabled()) {
				logger.warn(H_2.d(920400517), path);
			} else {
				++deniedCount;
				if (deniedCount % 30 == 1) {
					logger.warn(H_2.d(1958573493), deniedCount);
				}
			}
			break;
		case 5:
			if (logger.isDebugEnabled()) {
				logger.warn(H_2.d(1115532706), path);
			} else {
				++unreadableCount;
				if (unreadableCount % 30 == 1) {
					logger.warn(H_2.d(487998893), unreadableCount);
				}
			}
			break;
		default:
			break;
		}
	}
	
}
