/*
 * Runnable that repeatedly fetches inotify event batches from a session, parses each event from
 * the session's buffer, and submits one PathOpTask per event to a FileWatchManager. A nonzero
 * fetch result ends the loop. If the session was not marked stopped, the error code is logged and
 * a new thread resets the manager.
 */
package com.peltara.fsm.core;

import app.session.FileWatchManager;
import org.slf4j.LoggerFactory;
import app.cache.PathOpTask;
import app.strings.StringTable;

import org.slf4j.Logger;

import java.nio.Buffer;

public final class EventLoop implements Runnable
{
    public final INotifySession session;
    public final FileWatchManager listener;
    public static final Logger logger = LoggerFactory.getLogger(EventLoop.class.getName());

    public EventLoop(FileWatchManager listener, INotifySession session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public final void run() {
        int rv;
        // Runs until fetchEvents returns nonzero, so rv on exit always holds that error code.
        for (;;) {
            rv = session.fetchEvents();
            if (rv != 0) {
                // An error occurred
                break;
            }
            // read the events
            while (session.eventBuffer.hasRemaining()) {
                try {
                    InotifyEvent event;
                    try {
                        event = InotifyEvent.parse(session.eventBuffer);
                    } catch (InotifyEvent.EventParseException e) {
                        // Drop the rest of the batch after a malformed event
                        ((Buffer) session.eventBuffer).clear().limit(0);
                        // Rethrown only to reach the outer handler, which logs it while the outer
                        // loop keeps fetching.
                        throw e;
                    }
                    FileWatchManager listener = this.listener;
                    PathOpTask pathOpTask = new PathOpTask(listener, event);
                    listener.submit(pathOpTask);
                } catch (InotifyEvent.EventParseException e) {
                    Logger l = logger;
                    l.error(StringTable.get(38125), e);
                }
            }
        }
        boolean isStopped;
        // stopped is read under the session's lock, so a deliberate stop is not mistaken for a
        // failure.
        synchronized(session) {
            isStopped = session.stopped;
        }
        if (!isStopped) {
            Logger l = logger;
            Integer errno = rv;
            l.error(StringTable.get(38126), errno);
            // The reset runs on a fresh thread, letting this run method return.
            new Thread(new RestartTask(listener)).start();
        }
    }

    // Restart the session upon an error.
    public static final class RestartTask implements Runnable {
        public final FileWatchManager listener;
        public RestartTask(FileWatchManager listener) {
            this.listener = listener;
        }
        @Override
        public final void run() {
            FileWatchManager listener = this.listener;
            listener.reset();
        }
    } // RestartTask
}
