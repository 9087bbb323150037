/*
 * Runs an initial crawl, then re-runs the same CrawlTask each time the MountPointSession reports a
 * change. start2 may succeed only once: it opens the session and runs the crawl on the calling
 * thread. Only after that does it start the monitoring thread. That thread's run loop checks the
 * stopped flag under the session lock, then blocks in waitForChange.
 */
package com.peltara.fsm.core;

import com.peltara.fsm.task.CrawlTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class MountPointMonitor
        implements Runnable {

    public static final Logger logger = LoggerFactory.getLogger(MountPointMonitor.class);
    public final CrawlTask task;
    public final FsmCore core;
    public Thread thread;
    public MountPointSession session;

    public MountPointMonitor(FsmCore fsmCore, FsmCore.CrawlOptions options) {
        core = fsmCore;
        task = new CrawlTask(fsmCore, options);
    }

    public final synchronized void start2() {
        // A second call fails even if the first one returned early because of an interrupt, since
        // the session is already set by then.
        if (session != null || thread != null)
            throw new IllegalStateException(NativeCore.getString(717247001));
        session = MountPointSession.open();
        if (Thread.currentThread().isInterrupted())
            return;
        task.run();
        if (Thread.currentThread().isInterrupted())
            return;
        thread = new Thread(this);
        thread.start();
    }

    public final void run() {
        do {
            boolean stopped;
            synchronized (session) {
                stopped = session.stopped;
            }
            if (stopped)
                return;
            int event = session.waitForChange();
            if (event != 0) {
                // Result 3 on a closed session is treated like 1, so it ends the loop without an
                // error log.
                if (event == 3 && session.isClosed())
                    event = 1;
                if (event != 1)
                    logger.error(NativeCore.getString(302165907), Integer.valueOf(event));
                return;
            }
            logger.info(NativeCore.getString(1829809551));
            core.submitTask(task);
        } while (true);
    }
}
