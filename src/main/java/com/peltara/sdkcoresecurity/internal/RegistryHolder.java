package com.peltara.sdkcoresecurity.internal;

/**
 * Define holder class so that classloader will instantiate StartupTaskRegistry on demand and in a thread safe manner
 */
public final class RegistryHolder {
    /**
     * One registry is shared by every caller in the process.
     */
    public static final StartupTaskRegistryImpl registry = new StartupTaskRegistryImpl();
}
