/*
 * Runs on its own thread, pulling batches from an INotifySession and turning each parsed event
 * into a RuleDescribeTask submitted to FsmCore. It keeps looping while fetchEvents returns 0, and
 * any other result ends the loop. After that, the core is shut down on a separate thread unless
 * the session's stopped flag, read under the session's lock, is set.
 */
package com.peltara.fsm.core;

import com.peltara.fsm.task.RuleDescribeTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.Buffer;

import app.strings.NativeCore;

public final class InotifyReader implements Runnable {

    public static final Logger logger = LoggerFactory.getLogger(InotifyReader.class);

    public final FsmCore core;
    public final INotifySession session;

    public InotifyReader(FsmCore core, INotifySession session) {
        this.core = core;
        this.session = session;
    }

    public final void run() {
        int result;
        do {
            // A result of 0 means a batch was read into eventBuffer; the inner loop then drains it
            // one record at a time, relying on parse to advance the position.
            result = session.fetchEvents();
            if (result == 0)
                do
                    if (session.eventBuffer.hasRemaining()) {
                        try {
                            InotifyEvent next;
                            try {
                                next = InotifyEvent.parse(session.eventBuffer);
                            } catch (InotifyEvent.EventParseException e) {
                                // discard the rest of the batch that could not be parsed
                                ((Buffer) session.eventBuffer).clear().limit(0);
                                throw e;
                            }
                            core.submitTask(new RuleDescribeTask(core, next));
                        } catch (InotifyEvent.EventParseException e) {
                            // The failure is logged and swallowed, so one bad batch does not stop
                            // the reader.
                            logger.error(NativeCore.getString(1325108648), e);
                        }
                    } else {
                        break;
                    }
                while (true);
        } while (result == 0);
        boolean stopped;
        synchronized (session) {
            stopped = session.stopped;
        }
        if (!stopped) {
            // The shutdown and the listener callback run on a new thread, not on this reader
            // thread.
            logger.error(NativeCore.getString(1719653809), Integer.valueOf(result));
            (new Thread(new ErrorExitTask(core))).start();
        }
    }

    public static final class ErrorExitTask
            implements Runnable {

        public final FsmCore core;

        /**
         * onErrorExit is called only after shutdown(false) has returned.
         */
        public final void run() {
            core.shutdown(false);
            core.listener.onErrorExit();
        }

        public ErrorExitTask(FsmCore fsmcore) {
            core = fsmcore;
        }
    }
}
