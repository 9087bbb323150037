/*
 * Holds a process-wide volatile switch that ResourceUriLoader reads and clears; its static
 * initializer calls NativeCore.
 */
package app.drawable;

import app.strings.NativeCore;

public final class ResourceApiFlags {
	
	public static volatile boolean enabled;
	
	static{
		NativeCore.a(ResourceApiFlags.class, 141);
	}
}
