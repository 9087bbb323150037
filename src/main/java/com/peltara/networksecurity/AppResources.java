package com.peltara.networksecurity;

import app.strings.NativeCore;

/**
 * Application resource identifiers.
 */
public final class AppResources {
	
	/**
	 * Private constructor, to prevent instantiation of outer class.
	 */
	private AppResources() {
	}
	
	/**
	 * XML resource identifiers.
	 */
	public static final class xml {
		
		/**
		 * <p>Value: <code>{@value}</code></p>
		 */
		public static final int network_security_config = 0;

		static {
			// Runs on the first real use of xml. Reading the compile-time constant above is
			// inlined and does not trigger it.
			NativeCore.initClass(xml.class, 562);
		}
		
		/**
		 * Private constructor, to prevent instantiation of outer class.
		 */
		private xml() {
		}
	}
	
}
