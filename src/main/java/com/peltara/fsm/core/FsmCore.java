/*
 * Central engine of the file system monitor. The static block tries to load the native fsm
 * library, and the constructor retries through a helper if that failed. Each instance wires an
 * inotify watcher, a mount-point monitor, a single-thread scheduled executor for all CoreTasks, a
 * watch cache with its event handler, a pending-path set and a map of rule sets. startMonitoring
 * opens the native session and reader thread, then crawls rules or starts the mount-point monitor.
 * shutdown stops the executor, then the mount-point session and thread, then the watcher.
 */
package com.peltara.fsm.core;

import android.content.Context;

import com.peltara.androidcommons.util.NativeLibraryLoaderHelper;
import com.peltara.fsm.FilesystemMonitorListener;
import com.peltara.fsm.task.CoreTask;
import com.peltara.fsm.task.FailedWatchTask;
import com.peltara.fsm.task.RuleCrawlTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.strings.H_2;

public final class FsmCore {
	public static final Logger logger = LoggerFactory.getLogger(FsmCore.class);

	static {
		boolean loaded = false;

		try {
			// A failed load is swallowed; libraryLoaded stays false, so the constructor retries.
			System.loadLibrary("fsm");
			loaded = true;
		} catch (UnsatisfiedLinkError ignored) {
		}

		libraryLoaded = loaded;
	}

	public final FilesystemMonitorListener listener;
	public final InotifyMonitor fileWatcher;
	public final MountPointMonitor eventLoop;
	public final ScheduledExecutorService executor;
	public final WatchCache scanTaskSet;
	public final InotifyEventHandler taskInfos;
	public final PendingPathSet pendingPathSet;
	public final ConcurrentHashMap<Integer, Set<FilePathMonitorRule>> ruleSets;

	public FsmCore(Context context, FilesystemMonitorListener listener){
		Context applicationContext = context.getApplicationContext();
		NativeLibraryLoaderHelper nativeLibraryLoader = new NativeLibraryLoaderHelper(applicationContext);

		// The class-wide lock makes the retry run once even when instances are built on different
		// threads; libraryLoaded becomes true only after the helper returns normally.
		final Object libraryLoadLock = libraryLock;
		synchronized (libraryLoadLock) {
			if (!libraryLoaded) {
				nativeLibraryLoader.loadLibrary("fsm",
						"/lib/libfsm.so");

				libraryLoaded = true;
			}
		}
		this.listener = listener;

		fileWatcher = new InotifyMonitor(this);
		CrawlOptions crawlOptions = new CrawlOptions(this);
		eventLoop = new MountPointMonitor(this, crawlOptions);
        // One thread, so submitted and scheduled tasks never run concurrently with each other.
        executor = Executors.newSingleThreadScheduledExecutor();

        scanTaskSet = new WatchCache();
		// The event handler gets the same WatchCache instance that is held in scanTaskSet.
		taskInfos = new InotifyEventHandler(this, scanTaskSet);

		pendingPathSet = new PendingPathSet();

		ruleSets = new ConcurrentHashMap<>();
	}

	public final void startMonitoring(List<FilePathMonitorRule> rules) {
		logger.info(H_2.d(1800127820));
		// An interrupted caller returns before any native session is created.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		InotifyMonitor watcher = fileWatcher;
		synchronized (watcher) {
			// Allows one session and reader thread per watcher; calling again without stopping
			// throws.
			if (watcher.session != null || watcher.thread != null) {
				throw new IllegalStateException(H_2.d(49474053));
			}
			// Direct buffer filled by the native side with inotify events
			ByteBuffer eventBuffer = ByteBuffer.allocateDirect(32768);
			// Native byte order, so multi-byte fields read back exactly as the native side wrote
			// them into the 32768-byte buffer.
			eventBuffer.order(ByteOrder.nativeOrder());
			long nativeHandle = INotifySession.nativeCreateSession();
			// A 0 handle means native session creation failed.
			if (nativeHandle == 0L) {
				throw new IllegalStateException(H_2.d(467172224));
			}
			watcher.session = new INotifySession(nativeHandle, eventBuffer);
			watcher.thread = new Thread(new InotifyReader(watcher.core, watcher.session));
			watcher.thread.start();
		}
		// Checked again after the reader thread starts; returning here leaves the session and
		// thread running until shutdown.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		listener.onMonitorCrawlStarted(rules);
		// Null rules start the mount-point monitor; otherwise each rule gets its own crawl task on
		// the executor.
		if (rules==null) {
			eventLoop.start2();
		} else {
			for (FilePathMonitorRule rule : rules) {
				submitTask(new RuleCrawlTask(this, rule));
			}
		}
	}

	public final void addRules(List<FilePathMonitorRule> rules) {
		logger.info(H_2.d(1920487602));
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
        // Unlike startMonitoring, null rules here are only logged and ignored.
        if (rules == null){
			logger.info(H_2.d(1479113286));
			return;
		}
		for (FilePathMonitorRule rule : rules) {
            submitTask(new RuleCrawlTask(this, rule));
        }
	}

	public final void shutdown(boolean shouldWaitForCompletion) {
		logger.info(H_2.d(895640023) + shouldWaitForCompletion);
		// Graceful path: refuse new tasks, wait up to two minutes for queued ones, and fall back
		// to the forced path if they do not finish or the wait is interrupted.
		if(shouldWaitForCompletion) {
			executor.shutdown();
			boolean finished = false;
			try {
				finished = executor.awaitTermination(2, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
                // No-op, it just means the executor did not terminate
			}
			if (!finished) {
				logger.warn(H_2.d(72603584));
			}
			if (!finished) {
				// The recursive call runs shutdownNow and the rest of the teardown, then returns
				// so the teardown does not run twice.
				shutdown( false);
				return;
			}
		} else {
			// shutdownNow interrupts the running task and discards queued ones.
			executor.shutdownNow().size(); // ignore returned queue
		}
		MountPointMonitor monitor = eventLoop;
		synchronized (monitor) {
			Session session = monitor.session;
			// Tears down only a live session; a missing or already stopped session is just logged.
			if (session != null && !session.isStopped()) {
				monitor.session.stop();
				Thread thread = monitor.thread;
				if (thread != null) {
					boolean interrupted = false;
					// Keeps joining until the thread ends, even when interrupted, then restores
					// the interrupt flag so the caller still sees it.
					while (thread.isAlive()) {
						try {
							thread.join();
						} catch (InterruptedException e) {
							MountPointMonitor.logger.error(H_2.d(1184271155));
							interrupted = true;
						}
					}
					if (interrupted) {
						Thread.currentThread().interrupt();
					}
					monitor.thread = null;
				}
				// Released only after the thread has exited and been cleared.
				monitor.session.release();
				monitor.session = null;
			} else {
				MountPointMonitor.logger.warn(H_2.d(582054447));
			}
		}
		fileWatcher.stop();
	}

	/**
	 * Merges rules into the set stored under ruleHash. A rule is added only if no stored rule has
	 * the same listener and flags, so a rule with a different path but an equal listener and mask
	 * is dropped. An absent key stores the given set object itself.
	 */
	public final void putRules(int ruleHash, Set<FilePathMonitorRule> ruleSetToAdd){
		if (ruleSets.containsKey(ruleHash)){
			Set<FilePathMonitorRule> ruleSet = ruleSets.get(ruleHash);
			for(FilePathMonitorRule rs1 : ruleSetToAdd) {
				boolean found = false;
				for(FilePathMonitorRule rs2 : ruleSet) {
					if(rs2.compareNotifyTypeAndListener(rs1)) {
						found = true;
						break;
					}
				}
				if(!found) {
					ruleSet.add(rs1);
				}
			}
		}else{
			ruleSets.put(ruleHash, ruleSetToAdd);
		}
	}

	/**
	 * Once the executor has shut down it rejects tasks, and they are dropped without notice.
	 */
	public final void submitTask(CoreTask coreTask){
		try {
			executor.submit(coreTask);
		} catch (RejectedExecutionException ignored) {
			// ignore.
		}
	}

	public final void scheduleTask(CoreTask coreTask, long millis){
		try {
			executor.schedule(coreTask, millis, TimeUnit.MILLISECONDS);
		} catch (RejectedExecutionException ignored) {
		}
	}

	/**
	 * Batches retries: while no task is scheduled, the first new path schedules one
	 * FailedWatchTask 2000 ms later. While scheduled is true, further paths only join the set.
	 * Null and duplicate paths are ignored.
	 */
	public final void scheduleScan(String path) {
		PendingPathSet pending = pendingPathSet;
		if (path == null) {
			return;
		}
		synchronized (pending.lock) {
			// Path already pending, or a task is already scheduled
			if (!pending.paths.add(path) || pending.scheduled) {
				return;
			}
			pending.scheduled = true;
		}
		// Scheduled outside the lock, after scheduled has been set to true.
		scheduleTask(new FailedWatchTask(this, pendingPathSet), 2000L); // 2 seconds
	}

	/**
	 * Guards the constructor's library load across all instances.
	 */
	public static final Object libraryLock = new Object();

	/** What the mount-table crawl reports to: this core (and its listener). */
	public static final class CrawlOptions {
		public final FsmCore core;

		public CrawlOptions(FsmCore core) {
			this.core = core;
		}
	}
	/**
	 * No initializer, so the value set by the static block, which runs earlier in textual order,
	 * is not overwritten.
	 */
	public static boolean libraryLoaded;
}
