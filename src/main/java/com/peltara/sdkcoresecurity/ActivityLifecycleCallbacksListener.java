package com.peltara.sdkcoresecurity;

/**
 * A listener interface for ActivityLifecycleCallbacks events.
 */
public interface ActivityLifecycleCallbacksListener {

	/**
	 * These callbacks carry no Activity argument, so implementers cannot tell which activity
	 * changed state.
	 */
	void onActivityPaused();

	void onActivityResumed();

	void onActivityCreated();
}
