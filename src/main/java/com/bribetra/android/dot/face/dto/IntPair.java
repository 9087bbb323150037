/*
 * Holds two immutable int values as a Serializable pair, with no equals or hashCode defined.
 */
package com.bribetra.android.dot.face.dto;

import java.io.Serializable;

public final class IntPair implements Serializable {

    public final int first;

    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
