/*
 * Loads the native library on the first get and returns that same proxy afterwards.
 */
package com.bribetra.iface;

import com.sun.jna.Native;

import app.strings.NativeCore;

public class IFaceLibFactory {
	
	private static IFaceLib instance = null;
	
	public static IFaceLib get(){
		if (instance == null) {
			instance = (IFaceLib) Native.loadLibrary(NativeCore.decode(741179130), IFaceLib.class);
		}
		return instance;
	}
}
