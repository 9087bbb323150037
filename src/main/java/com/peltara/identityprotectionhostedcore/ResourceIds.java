/*
 * The private constructor stops outside code from creating instances; no members are declared.
 */
package com.peltara.identityprotectionhostedcore;

public final class ResourceIds {
    private ResourceIds() {
    }
}
