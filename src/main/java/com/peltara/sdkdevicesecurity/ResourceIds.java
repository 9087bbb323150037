/*
 * Declares a final class with no members; its private constructor prevents instantiation.
 */
package com.peltara.sdkdevicesecurity;

public final class ResourceIds {
    private ResourceIds() {
    }
}
