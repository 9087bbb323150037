/*
 * Opens files for reading either through LookoutFileInputStream and LookoutFileReader or through
 * the standard java.io classes, choosing on each call by whether the feature group provider is
 * enabled. Because isEnabled is queried on every call, a change in the flag applies to the next
 * open, while streams already returned keep their type. Both paths report a file that cannot be
 * opened as FileNotFoundException, and the caller owns the returned stream or reader and must
 * close it.
 */
package com.peltara.os.input;

import com.peltara.commonplatform.Components;
import com.peltara.os.OsComponent;
import com.peltara.os.OsFeatureGroupProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Convenience factory for obtaining {@link #java.io.FileInputStream}s or {@link #java.io.FileReader}s.
 */
public class LookoutFileInputFactory {
    public final OsFeatureGroupProvider featureGroupProvider;

    public LookoutFileInputFactory() {
        // Takes the provider from the OsComponent registered in Components, for callers that do
        // not inject one.
        this(Components.from(OsComponent.class).providesOsFeatureGroupProvider());
    }

    public LookoutFileInputFactory(final OsFeatureGroupProvider featureGroupProvider) {
        this.featureGroupProvider = featureGroupProvider;
    }

    public InputStream getFileInputStream(String pathname) throws FileNotFoundException {
        return featureGroupProvider.isEnabled() ? new LookoutFileInputStream(pathname) : new FileInputStream(pathname);
    }

    public InputStream getFileInputStream(File file) throws FileNotFoundException {
        return featureGroupProvider.isEnabled() ? new LookoutFileInputStream(file) : new FileInputStream(file);
    }

    public InputStreamReader getFileReader(String filename) throws FileNotFoundException {
        // Both reader types decode bytes with the platform default charset.
        return featureGroupProvider.isEnabled() ? new LookoutFileReader(filename) : new FileReader(filename);
    }

    public InputStreamReader getFileReader(File file) throws FileNotFoundException {
        return featureGroupProvider.isEnabled() ? new LookoutFileReader(file) : new FileReader(file);
    }
}
