/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.peltara.androidcrypt.factories;

public final class CryptFactories {
}
