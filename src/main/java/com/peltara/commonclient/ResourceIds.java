/*
 * Has no members, and the private constructor prevents any instance from being created.
 */
package com.peltara.commonclient;

public final class ResourceIds {
    private ResourceIds() {
    }
}
