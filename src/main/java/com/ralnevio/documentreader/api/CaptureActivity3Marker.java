/*
 * Empty final class with no members, so it holds no state or behavior.
 */
package com.ralnevio.documentreader.api;

public final class CaptureActivity3Marker {
}
