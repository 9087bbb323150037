package com.peltara.sdkappsecurity.internal;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class containing services used to process scan events
 */
public final class ScanServices {
	
	@SuppressWarnings({
		"unused"
	})
	private static final Logger LOGGER = LoggerFactory.getLogger(
		ScanServices.class
	);
	
	public final InitialScanner listenerRegistry;
	public final AppThreatTranslator threatTranslator;
	
	/**
	 * Constructor
	 * @param context Android context
	 */
	public ScanServices(final Context context) {
		new AppSecurityContext(context);
		// Each ScanServices has its own InitialScanner. Listeners are read from it under its lock.
		this.listenerRegistry =
			new InitialScanner();
		
		this.threatTranslator = new AppThreatTranslator();
	}
}
