/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.telvenor.aaprintscannerlic;

public final class UnusedMarker {
}
