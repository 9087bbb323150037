package com.peltara.sdkappsecurity;

/**
 * Resource identifiers of the App Security SDK. Not instantiable.
 */
public final class ResourceIds {

	/**
	 * Private constructor keeps this holder class from being instantiated.
	 */
	private ResourceIds() {
		// intentionally empty
	}
}
