package com.peltara.sdkcoresecurity;

public final class AppResourceIds {

	/**
	 * Private, so the class cannot be instantiated from outside; it declares no members.
	 */
	private AppResourceIds() {
		// Do not instantiate
	}
}
