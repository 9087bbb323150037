/*
 * Tracks one task's id, status and finished and cancelled flags. Reads and writes of status and
 * finished go through lock so that threads see one another's updates. progress, errorCode and
 * orientation are plain fields set outside the lock. onAction maps Save to finished and every
 * other action to not finished.
 */
package com.telvenor.aaprintscanner;

import strings.StringTable;

public final class TaskState {
	
	public TaskStatus state = TaskStatus.Null;
	public final long createdAt;
	public final Object lock;
	public final long id;
	
	public boolean cancelled=false;
	public boolean finished = false;
	
	public final CaptureController.AppLog.LogLevel logLevel = CaptureController.AppLog.LogLevel.ApiDebug;
	
	public TaskState(long id, TaskStatus status){
		this.lock=new Object();
		// createdAt is wall-clock milliseconds taken when the task is built.
		this.createdAt=System.currentTimeMillis();
		this.id=id;
		this.state=status;
	}
	
	/**
	 * A cancelled task reports 0 instead of its id: a task made with id 42 and then cancelled
	 * returns 0.
	 */
	public final long getId() {
		synchronized (lock) {
			return cancelled?0:id;
		}
	}
	
	public final boolean isCancelled(){
		synchronized(lock){
			return cancelled;
		}
	}
	
	/**
	 * The two log calls bracket the locked read. The value returned is the one read under the
	 * lock.
	 */
	public final boolean isDone(){
		CaptureController.AppLog.log(StringTable.lookup(547822777), StringTable.lookup(1687666157), logLevel, StringTable.lookup(2051429895));
		boolean rtn;
		synchronized(lock){
			rtn= finished;
		}
		CaptureController.AppLog.log(StringTable.lookup(445709900), StringTable.lookup(748048860), logLevel, StringTable.lookup(1229121470));
		return rtn;
	}
	
	public final TaskStatus getState(){
		synchronized(lock){
			return state;
		}
	}
	
	public final void setFinished(boolean b){
		synchronized(lock){
			finished=b;
		}
	}
	
	public final void setState(TaskStatus status){
		synchronized(lock){
			state=status;
		}
	}
	
	
	/**
	 * The -1 starting values are plain fields not guarded by lock.
	 */
	public float progress = -1.0F;
	
	public int errorCode = -1;

	/** The orientation of the frame that the task's sample came from. */
	public int orientation;

	/** A page that keeps the handle (Save) marks it finished; Load takes it up again. */
	public final void onAction(TraceLog.Action action) {
		setFinished(action == TraceLog.Action.Save);
	}
}
