package com.peltara.appssecurity.security.warning;

/**
 * Marker interface for warning listeners.
 */
public interface WarningListener {
}
