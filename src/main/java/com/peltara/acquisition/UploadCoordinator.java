/*
 * Runs a loop that takes the highest-priority entry from an UploadQueue and uploads it with a
 * ChunkUploader. Before each entry it waits on a Gate that the queue keeps open while any entry
 * has a priority. The loop is meant to run on its own named thread, and close only sets a flag
 * that the loop checks before each wait.
 */
package com.peltara.acquisition;

import com.peltara.acquisition.gate.Gate;
import com.peltara.restclient.rate.RateLimitException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;

import app.strings.NativeCore;

public final class UploadCoordinator implements Closeable {

	public static final Logger logger = LoggerFactory.getLogger(UploadCoordinator.class);
	public final UploadLoop loop;
    public final Thread thread;

	public UploadCoordinator(
		Gate gate,
		UploadQueue queue,
		ChunkUploader uploader
	) {
		loop = new UploadLoop(gate, queue, uploader, new NoopHandler());
		thread = new Thread(loop, "UploadCoordinatorThread");
	}

	@Override
	public final void close() {
		// The loop sees this only between iterations, so a thread blocked in awaitOpen or sleep
		// stays there until it is woken.
		loop.stopped = true;
	}

	public static final class UploadLoop implements Runnable {

		public final Gate gate;
		public final UploadQueue queue;
		public final ChunkUploader uploader;
		public volatile boolean stopped;

		public UploadLoop(
			Gate gate,
			UploadQueue queue,
			ChunkUploader uploader,
			NoopHandler handler
		) {
			this.stopped = false;
			this.gate = gate;
			this.queue = queue;
			this.uploader = uploader;
		}

		@Override
		public final void run() {
			try {
				while (!stopped) {
					gate.awaitOpen();
					try {
						uploadOne();
					} catch (RateLimitException e) {
						long waitTime = e.getLoadShedPolicy().getWaitTime();
						// Waits at least one second: a policy wait of 200 ms becomes 1000 ms,
						// while 5000 ms is kept as it is.
						long delay = Math.max(1000, waitTime);
						logger.warn(NativeCore.d(1486406265), delay);
						Thread.sleep(delay);
					}
				}
			} catch (InterruptedException e) {
				// Fall through
			}
			logger.info(NativeCore.d(790435974));
		}

		/**
		 * The entry is chosen under the queue lock and uploaded outside it. Entries without a
		 * token are skipped, and when priorities are equal the first entry in map order wins.
		 */
		public final void uploadOne() throws RateLimitException {
			PriorityEntry entry;
			synchronized (queue.lock) {
				entry = null;
				PriorityEntry best = null;
				// Highest priority entry that has both a priority and a token
				for (PriorityEntry candidate : queue.entriesBySha1.values()) {
					Integer priority = candidate.priority;
					if (priority != null && candidate.token != null
							&& (best == null || priority.intValue() > best.priority.intValue())) {
						best = candidate;
					}
				}
				if (best != null) {
					entry = queue.entriesBySha1.remove(best.binary.getSha1());
					// Removing the last entry that has a priority closes the gate, so run blocks
					// until new work arrives.
					queue.updateGate();
					queue.logEntries();
				}
			}
			if (entry == null) {
				return;
			}

			try {
				// A result of 1 puts the entry back for another attempt; putEntry keeps any newer
				// priority that arrived during the upload.
				if (uploader.upload(entry) == 1) {
					queue.putEntry(entry);
				}
			} catch (ChunkUploader.ForbiddenException e) {
				// A forbidden entry goes back without a priority unless an update arrived
				// meanwhile, so it is not picked again.
				queue.addEntry(entry);
			} catch (RateLimitException e) {
				logger.warn(NativeCore.d(530036110), e);
				queue.putEntry(entry);
				// The entry is requeued and then the exception is rethrown, so run can back off
				// before trying again.
				throw e;
			} catch (Exception e) {
				logger.warn(NativeCore.d(1452523224), e);
				queue.putEntry(entry);
			}
		}
	}

	public static final class NoopHandler {
	}
}
