/*
 * Declares no members of its own and relies on ScanViewEvents.Listener alone.
 */
package com.telvenor.aaprintscanner;

public final class EmptyViewListener implements ScanViewEvents.Listener {
}
