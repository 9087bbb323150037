/*
 * Declares no members; the private constructor stops any instance from being made.
 */
package com.peltara.acquisition;

public final class Defaults {
    // Prevent usage
    private Defaults() {}
}
