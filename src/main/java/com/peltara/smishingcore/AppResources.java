/*
 * Non-instantiable holder class; its private constructor blocks creating any instance.
 */
package com.peltara.smishingcore;

public final class AppResources {
    private AppResources() {
    }
}
