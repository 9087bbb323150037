/*
 * Holds one monitored path with its event flag mask, optional listener and recursion level.
 * Constructors default the mask to CREATE_NOTIFY, the listener to null and recursion to
 * FULL_RECURSION where not given. compareNotifyTypeAndListener treats two rules as equivalent when
 * they have the same listener object and identical flags, ignoring path and recursion.
 * combineNotifyPathLevels ORs the masks of a set of rules into one.
 */
package com.peltara.fsm.core;

import com.peltara.fsm.FilesystemMonitorResponseListener;
import com.peltara.policymanager.FileNotifyRecursionLevel;

import java.util.Set;

import app.strings.H_2;

/**
 * Defines the object which holds the file/directory path monitored by the filesystem monitor.
 * mNotifyLevel is set the event types that application want to be sent.
 */
public class FilePathMonitorRule {

	protected String mBasePath;
	protected FileChangeNotificationType mNotifyLevel;
	protected FilesystemMonitorResponseListener mListener;
	/**
	 * Only the four-argument constructor overrides this default, and it may pass null.
	 */
	protected FileNotifyRecursionLevel mRecursionLevel = FileNotifyRecursionLevel.FULL_RECURSION;

	public FilePathMonitorRule(String path){
		mBasePath = path;
		mNotifyLevel = new FileChangeNotificationType(FileChangeNotificationType.CREATE_NOTIFY);
		mListener = null;
	}

	public FilePathMonitorRule(String path, int fs){
		mBasePath = path;
		mNotifyLevel = new FileChangeNotificationType(fs);
		mListener = null;
	}

	public FilePathMonitorRule(String path, int fs,
							   FilesystemMonitorResponseListener listener){
		mBasePath = path;
		mNotifyLevel = new FileChangeNotificationType(fs);
		mListener = listener;
	}

	public FilePathMonitorRule(String path, int fs,
							   FilesystemMonitorResponseListener listener,
							   FileNotifyRecursionLevel recursionLevel){
		mBasePath = path;
		mNotifyLevel = new FileChangeNotificationType(fs);
		mListener = listener;
		mRecursionLevel = recursionLevel;
	}

	public FileChangeNotificationType getFileChangeNotificationType() {
		return mNotifyLevel;
	}

	public FilesystemMonitorResponseListener getListener() {
		return mListener;
	}

	public String getPath() {
		return mBasePath;
	}

	public FileNotifyRecursionLevel getRecursionLevel(){
		return mRecursionLevel;
	}

	public boolean compareNotifyTypeAndListener(FilePathMonitorRule p) {
		// The listener is compared by identity, not equals, so two rules with null listeners
		// match.
		return mListener == p.getListener() && mNotifyLevel.getFlags() == p.getFileChangeNotificationType().getFlags();
	}

	public static FileChangeNotificationType combineNotifyPathLevels(Set<FilePathMonitorRule> paths) {
		// Starts from 0, so an empty set yields mask 0; masks 0x2 and 0x100 combine to 0x102.
		FileChangeNotificationType combinedNotifyType = new FileChangeNotificationType(0);
		for(FilePathMonitorRule p : paths) {
			FileChangeNotificationType t = p.getFileChangeNotificationType();
			combinedNotifyType.combineFlags(t.getFlags());
		}
		return combinedNotifyType;
	}

	@Override
	public String toString(){
		final StringBuilder sb = new StringBuilder(H_2.d(421186106));
		sb.append(mBasePath).append(H_2.d(1959306852));
		sb.append(mNotifyLevel.toString()).append(H_2.d(1240345047));
		// The identity hash shows which listener object is attached without calling its toString;
		// a null listener prints 0.
		sb.append(System.identityHashCode(mListener)).append(H_2.d(1766796458));
		sb.append(mRecursionLevel).append(H_2.d(1391991676));
		return sb.toString();
	}
}
