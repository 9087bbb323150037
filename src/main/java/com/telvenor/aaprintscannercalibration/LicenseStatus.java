/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.telvenor.aaprintscannercalibration;

public final class LicenseStatus {
}
