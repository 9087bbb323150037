/*
 * Declares no fields or methods; it is an empty final class.
 */
package com.peltara.android.apk.file.apksigning;

public final class SigningConstants {
}
