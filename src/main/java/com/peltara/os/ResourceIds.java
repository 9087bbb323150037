/*
 * Empty holder class with no members that cannot be instantiated.
 */
package com.peltara.os;

public final class ResourceIds {
    /**
     * Not instantiable!
     */
    private ResourceIds() {
    }
}
