/*
 * Holds no state; the private constructor prevents instantiation outside this class.
 */
package com.peltara.plugin.servicerelay;

public final class AppResources {
    private AppResources() {
    }
}
