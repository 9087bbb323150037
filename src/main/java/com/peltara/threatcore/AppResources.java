/*
 * Non-instantiable holder class; its private constructor blocks creating any instance.
 */
package com.peltara.threatcore;

public final class AppResources {
    private AppResources() {
    }
}
