package com.telvenor.aaprintscanner;

/**
 * Why a finger image of a capture was turned down: its quality, or the order of the fingers.
 */
public enum RejectReason {
    None, Quality, Sequential
}
