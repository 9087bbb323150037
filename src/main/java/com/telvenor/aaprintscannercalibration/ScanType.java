package com.telvenor.aaprintscannercalibration;

/**
 * The kind of card that a calibration is sized for; each has its own target sizes.
 */
public enum ScanType {
    Passport, CreditCard, Target, GovernmentId
}
