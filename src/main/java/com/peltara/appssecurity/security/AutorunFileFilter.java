/*
 * Accepts only entries whose name equals one fixed name from NativeCore.d, compared without regard
 * to letter case; the directory argument is ignored.
 */
package com.peltara.appssecurity.security;

import java.io.File;
import java.io.FilenameFilter;

import app.strings.NativeCore;

public final class AutorunFileFilter implements FilenameFilter {
	
    public final boolean accept(File dir, String name) {
        return name.equalsIgnoreCase(NativeCore.d(2011237821));
    }
}
