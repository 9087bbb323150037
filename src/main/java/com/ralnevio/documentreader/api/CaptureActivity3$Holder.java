/*
 * Empty final class declaring no fields, methods or constructors.
 */
package com.ralnevio.documentreader.api;

public final class CaptureActivity3$Holder {
}
