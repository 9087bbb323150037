package com.peltara.scan.file;

/**
 * A pair of a name and a path.
 */
public final class NamedPath {
    public final String path, name;
    /**
     * Arguments are name then path, the reverse of the field order.
     */
    public NamedPath(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public final String getName() {
        return name;
    }
}
