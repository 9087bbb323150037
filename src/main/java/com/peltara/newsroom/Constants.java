/*
 * A non-instantiable class with no members, blocked by its private constructor.
 */
package com.peltara.newsroom;

public final class Constants {
    private Constants() {
    }
}
