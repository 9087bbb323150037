package com.telvenor.aaprintscannerlic;

import app.strings.NativeCore;

/**
 * Side constants compared by value with handSide. The left and right layout branches rely on them
 * being distinct.
 */
public final class HandSide {
	public static final int 
		LEFT, 
		RIGHT, 
		
		CENTER;
	
	private static final int[] VALUES;
	
	static {
		LEFT = 0;
		RIGHT = 0;
		CENTER = 0;
		NativeCore.a(HandSide.class, 416);
		VALUES = new int[]{ 1, 2, 3 };
	}
}
