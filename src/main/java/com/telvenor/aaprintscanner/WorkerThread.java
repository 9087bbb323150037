/*
 * Background worker that takes one job at a time from a one-slot pending queue, runs it through
 * the processor's createRdn, and offers non-null results to the shared result queue. run and
 * resetQueues coordinate through busyLock and resetCount. run records the count before processing
 * and drops its result if a reset happened meanwhile. The loop never exits; a failed take is
 * logged and retried.
 */
package com.telvenor.aaprintscanner;

import app.compat.AbstractBcCodec;
import dnstyle.Preconditions2;
import strings.StringTable;
import java.util.concurrent.ArrayBlockingQueue;

public final class WorkerThread extends Thread {

	public final AbstractBcCodec processor;
	public boolean  paused = false;
	public final Object busyLock ;
	  public final ArrayBlockingQueue<Object> pendingQueue ;
	  public boolean  restarting = false;
	  private int resetCount = 0;
		public final ArrayBlockingQueue<Object> resultQueue;

	  
	/**
	 * The queue argument becomes resultQueue. The pending queue is created here with capacity 1,
	 * so while one job waits, a producer's offer fails or its put blocks.
	 */
	public WorkerThread(AbstractBcCodec processor, ArrayBlockingQueue<Object> pending){
		 this.busyLock = new Object();
		 this.pendingQueue =  new ArrayBlockingQueue<>(1);
		 this.resultQueue=pending;
		 this.processor = processor;
		
	}
	
	public final void resetQueues() {
		  CaptureController.AppLog.log(StringTable.lookup(525168742), 
		             StringTable.lookup(1142111444), 
		             CaptureController.AppLog.LogLevel.ApiDebug, 
		             StringTable.lookup(1129606947));
		  
		  // Each reset runs entirely under busyLock, so it cannot interleave with run's
		  // bookkeeping before and after createRdn. Bumping resetCount is what invalidates a job
		  // that is in flight.
		  synchronized(this.busyLock) {
		     this.paused = true;
		     this.restarting = true;
		     this.resetCount++;
		     this.processor.clearQueue(this.pendingQueue);
		     this.processor.clearQueueQuietly(this.resultQueue);
		     this.processor.reset();
		     this.restarting = false;
		     this.paused = false;
		  }

		  CaptureController.AppLog.log(StringTable.lookup(943203967), 
		             StringTable.lookup(685544756), 
		             CaptureController.AppLog.LogLevel.ApiDebug, 
		             StringTable.lookup(2012880070)); 
		}

	
	@Override
	public final void run() {
		CaptureController.AppLog.log(StringTable.lookup(166908086), StringTable.lookup(1490518372),
				CaptureController.AppLog.LogLevel.ApiDebug, StringTable.lookup(1686092932));

		while (true) {
			Preconditions2 result;
			ScanJob job;
			int startReset;
			try {
				CaptureController.AppLog.log(StringTable.lookup(184853872), StringTable.lookup(198671976),
						CaptureController.AppLog.LogLevel.ApiDebug, StringTable.lookup(1739532828));
				// take blocks until a job arrives. An InterruptedException, or a
				// ClassCastException for a non-ScanJob item, is caught and logged, and the loop
				// goes on, so interrupting does not stop the thread.
				job = (ScanJob) this.pendingQueue.take();
				CaptureController.AppLog.log(StringTable.lookup(1988903958), StringTable.lookup(588452444),
						CaptureController.AppLog.LogLevel.ApiDebug, StringTable.lookup(1374479963));
			} catch (Exception ex) {
				CaptureController.AppLog.log(StringTable.lookup(359473170), StringTable.lookup(1487715637),
						CaptureController.AppLog.LogLevel.Error,
						 StringTable.lookup(490846895)+(ex.getMessage()));
				continue;
			}

			synchronized (this.busyLock) {
				this.paused = true;
				// Snapshot of the reset count. For example, startReset is 3, a reset during
				// createRdn makes resetCount 4, and the check below drops the result.
				startReset = this.resetCount;
			}

			CaptureController.AppLog.log(StringTable.lookup(2019330786), StringTable.lookup(284266223),
					CaptureController.AppLog.LogLevel.ApiDebug, StringTable.lookup(589171616));
			 // createRdn runs outside busyLock, so resetQueues can proceed during a long job
			 // instead of waiting for it.
			 result = this.processor.createRdn(job);
			CaptureController.AppLog.log(StringTable.lookup(1005287598), StringTable.lookup(2101296250),
					CaptureController.AppLog.LogLevel.ApiDebug, StringTable.lookup(1524904646));

			synchronized (this.busyLock) {
				this.paused = false;

			// Null results, and results of jobs that a reset overlapped, are dropped.
			if (result != null && !this.restarting && startReset == this.resetCount) {
				// offer does not block: when resultQueue is full, the result is logged and lost,
				// and the worker returns to take.
				if (!resultQueue.offer(result)) {
					CaptureController.AppLog.log(StringTable.lookup(2116245811), StringTable.lookup(1973467312),
							CaptureController.AppLog.LogLevel.ApiDebug, StringTable.lookup(1045854246));
				}
			}
			}
		}
	}

}
