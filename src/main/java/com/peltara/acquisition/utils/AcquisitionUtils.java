/*
 * Declares an empty final class with no fields or methods, so it cannot be subclassed.
 */
package com.peltara.acquisition.utils;

public final class AcquisitionUtils {}
