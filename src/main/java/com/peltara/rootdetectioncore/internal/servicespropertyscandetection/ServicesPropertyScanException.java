/*
 * Checked exception type with no fields or constructors of its own.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection;

public final class ServicesPropertyScanException extends Exception {
}
