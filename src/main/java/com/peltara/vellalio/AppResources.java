/*
 * Non-instantiable class with no members; its private constructor prevents instances.
 */
package com.peltara.vellalio;

public final class AppResources {

    private AppResources() {
    }
}
