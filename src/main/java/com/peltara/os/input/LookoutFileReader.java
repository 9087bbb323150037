package com.peltara.os.input;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

/**
 * A {@link #java.io.InputStreamReader} that is backed by a {@link #LookoutFileInputStream}.
 */
public class LookoutFileReader extends InputStreamReader {
    /**
     * Decodes with the platform default charset. A file that cannot be opened throws before the
     * reader exists.
     */
    public LookoutFileReader(String filename) throws FileNotFoundException {
        super(new LookoutFileInputStream(filename));
    }

    public LookoutFileReader(File file) throws FileNotFoundException {
        super(new LookoutFileInputStream(file));
    }
}
