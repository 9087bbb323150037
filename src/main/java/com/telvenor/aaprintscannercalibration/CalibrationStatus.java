/*
 * Empty final class with no fields, constructors or methods.
 */
package com.telvenor.aaprintscannercalibration;

public final class CalibrationStatus {
}
