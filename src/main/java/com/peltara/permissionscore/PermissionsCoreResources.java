package com.peltara.permissionscore;

/**
 * A class to wrap resource identifiers for the permissionscore library
 */
public final class PermissionsCoreResources {
    /**
     * Private constructor, since this class holds no state and is never instantiated.
     */
    private PermissionsCoreResources() {}
}
