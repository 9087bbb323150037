/*
 * Base for stores whose subclass work runs through dispatch under stateLock. Save and Load both
 * reach the same execute, and any other action is ignored. ensureDirectory creates the session's
 * directory when it is missing.
 */
package com.telvenor.aaprintscanner;

import java.io.File;

public abstract class FileStore {
	 public final  Object ioLock;
	public final Object stateLock;
	 public File directory;
	 public  boolean loaded ;

	public FileStore() {
		this.ioLock = new Object();
		 this.loaded = false;
		 
		 boolean verbose = AppConfig.CaptureOptions.verbose;
	      this.stateLock = new Object();
	}

	/**
	 * Holding stateLock means two dispatch calls on one store never run execute at the same time.
	 */
	public final void dispatch(TraceLog.Action a) {
		synchronized(this.stateLock){
			switch(a){
			case Save:
				this.execute();
				break;
			case Load:
				this.execute();
				break;
				default:
					break;
			}
		}
	}
	
	public abstract void execute();
	/**
	 * Returns null for a null session, or when the directory still does not exist after mkdirs. A
	 * null parent File makes name resolve like new File(name), so a relative name is taken against
	 * the working directory.
	 */
	public final File ensureDirectory(CaptureSession s) {
	      if (s != null) {
	          String name = s.directoryName;
	          File f = new File((File) null, name);
	          if (!f.exists()) {
	              f.mkdirs();
	          }

	          if (f.exists()) {
	              return f;
		          }
		            } 

		return null;
	}
	
}
