package com.peltara.androidcommons.util;

import java.io.File;

/**
 * File factory to generate {@link File} objects.
 */
public class FileFactory {

    /**
     * @param pathname
     *            the path name
     * @return returns new File object for pathname
     */
    public File newFile(String pathname) {
        // Creating Files through an instance lets a subclass return different File objects.
        return new File(pathname);
    }

    /**
     * @param dir
     *            the directory
     * @param file
     *            the file within the directory
     * @return returns new File object for file in directory
     */
    public File newFile(File dir, String file) {
        return new File(dir, file);
    }
}
