/*
 * Runs a background consumer that blocks on a queue and passes each record to the wrapped
 * java.util.logging logger until the thread is interrupted. The static running flag tells callers
 * such as LogManagerImpl.startLogging whether a consumer is alive, so they can start a new one.
 */
package com.peltara.logmanagercore.internal;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.LogRecord;

public final class LogWriterThread extends Thread
{
    public final LinkedBlockingQueue queue;
    public final LookoutLogger logger;

    /**
     * Volatile so other threads see changes; set true when run begins and false when the loop ends
     * or an uncaught exception reaches the handler.
     */
    public static volatile boolean running = false;

    public LogWriterThread(LinkedBlockingQueue queue, LookoutLogger logger)
    {
        this.queue = queue;
        this.logger = logger;
    }

    public static void onUncaughtException(Thread t, Throwable throwable)
    {
        throwable.printStackTrace();
        running = false;
    }

    @Override
    public void run()
    {
        running = true;

        Thread.currentThread().setUncaughtExceptionHandler(LogWriterThread::onUncaughtException);

        while (true)
        {
            try
            {
                // take blocks until a record arrives; an element that is not a LogRecord throws
                // ClassCastException, which ends the thread through the handler above.
                LogRecord record = (LogRecord) queue.take();

                // If it has reached here, then it has successfully grabbed an item from the queue
                logger.logger.log(record);
            }
            catch (InterruptedException iex)
            {
                // An interrupt is the only way out of the loop.
                break;
            }
        }

        running = false;
    }
}
