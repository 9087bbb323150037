/*
 * Non-instantiable final class; the private constructor blocks creation and no members are
 * declared.
 */
package com.ralnevio.core;

public final class ResourceIds {
    private ResourceIds() {
    }
}
