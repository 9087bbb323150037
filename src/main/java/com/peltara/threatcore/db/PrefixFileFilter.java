/*
 * Accepts a file only when its name starts with the given prefix, checked case-sensitively; accept
 * never uses the stored owner reference.
 */
package com.peltara.threatcore.db;

import java.io.File;
import java.io.FileFilter;

public final class PrefixFileFilter implements FileFilter {

    public final ThreatDatabase owner;
    public final String prefix;

    public PrefixFileFilter(ThreatDatabase owner, String prefix) {
        this.owner = owner;
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file) {
        return file.getName().startsWith(prefix);
    }
}
