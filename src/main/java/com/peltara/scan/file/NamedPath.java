package com.peltara.scan.file;

/**
 * A package name with its version.
 */
public final class NamedPath {
    public final String version, name;
    /**
     * Arguments are name then version, the reverse of the field order.
     */
    public NamedPath(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public final String getName() {
        return name;
    }
}
