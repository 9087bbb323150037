package com.peltara.contactandmessages;

/**
 * Holds no members; the private constructor blocks any instances.
 */
public final class AppResources {

	private AppResources() {
		// Make this non-instantiable
	}
}
