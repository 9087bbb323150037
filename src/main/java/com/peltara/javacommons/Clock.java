package com.peltara.javacommons;

/**
 * The wall clock, as an object so that callers can be handed another one.
 */
public class Clock {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
