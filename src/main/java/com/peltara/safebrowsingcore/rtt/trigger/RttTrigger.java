/*
 * Contract with two actions: respond when a trigger fires, and reset.
 */
package com.peltara.safebrowsingcore.rtt.trigger;

public interface RttTrigger {

    void onTrigger();

    void reset();
}
