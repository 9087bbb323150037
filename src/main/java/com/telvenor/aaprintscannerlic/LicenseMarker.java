/*
 * Empty final class declaring no fields, constructors or methods.
 */
package com.telvenor.aaprintscannerlic;

public final class LicenseMarker {
}
