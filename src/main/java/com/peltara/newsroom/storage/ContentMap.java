/*
 * A URI-to-bytes HashMap whose equality compares values by array contents rather than by array
 * identity, so two maps loaded separately from the same rows compare equal.
 */
package com.peltara.newsroom.storage;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class ContentMap extends HashMap<URI, byte[]> {
    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (!(obj instanceof ContentMap)) {
            return false;
        }
        ContentMap contentMap = (ContentMap) obj;
        // The key sets must match first. Each value is then checked with Arrays.equals, which
        // treats two null arrays as equal.
        if (!keySet().equals(contentMap.keySet())) {
            return false;
        }
        for (Map.Entry entry : entrySet()) {
            if (!Arrays.equals((byte[]) entry.getValue(), (byte[]) contentMap.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        // Hash the array contents so that maps equal by equals() share a hash code
        int hashCode = 0;
        for (Map.Entry<URI, byte[]> entry : entrySet()) {
            // Summing the per-entry hashes makes the result independent of iteration order. For
            // example, entries hashing to 3 and 5 give 8 in either order.
            hashCode += Objects.hashCode(entry.getKey()) ^ Arrays.hashCode(entry.getValue());
        }
        return hashCodeBuilder.append(hashCode).toHashCode();
    }
}
