package com.peltara.plugin.servicerelay;

import android.content.Intent;

/**
 * Interface to be implemented by a class that is interested in handling specific Intent Actions.
 */
public interface ServiceRelayDelegate {

    /**
     * Provides the Intent Actions the {@link ServiceRelayDelegate} can handle
     *
     * @return The list of actions the delegate can handle
     */
    String[] getActions();

    /**
     * This callback is invoked when an Intent with the action returned in #getActions is handled
     *
     * @param intent The Intent containing the action to handle and associated extras
     */
    void onHandleWork(Intent intent);
}
