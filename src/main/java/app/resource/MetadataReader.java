/*
 * Loads a list of MetadataEntry records from a Java-serialized stream whose first value is an int
 * count, followed by that many entries that each restore themselves through readExternal.
 */
package app.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.metadata.MetadataEntry;

public final class MetadataReader {
    public static final Logger logger = Logger.getLogger(MetadataReader.class.getName());

    public MetadataReader() {
    }

    public MetadataReader(int ignored) {
    }

    /**
     * A null stream yields the shared immutable empty list. A count of zero or less adds no
     * entries and throws IllegalStateException, and an IOException while reading is rethrown as
     * IllegalStateException. The stream is closed in every case.
     */
    public final List readMetadata(InputStream stream) {
        if (stream == null) {
            return (List) Collections.EMPTY_LIST;
        }
        ObjectInputStream objectInputStream = null;
        try {
            try {
                objectInputStream = new ObjectInputStream(stream);
                List entries = new ArrayList();
                int count = objectInputStream.readInt();
                for (int i = 0; i < count; i++) {
                    MetadataEntry entry = new MetadataEntry();
                    entry.readExternal(objectInputStream);
                    entries.add(entry);
                }
                if (entries.isEmpty()) {
                    throw new IllegalStateException("Empty metadata");
                }
                return entries;
            } catch (IOException e) {
                throw new IllegalStateException("Unable to parse metadata file", e);
            }
        } finally {
            // Close the object stream if it was opened, otherwise the raw input stream
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Error closing input stream (ignored)", e);
                }
            } else {
                try {
                    stream.close();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "Error closing input stream (ignored)", e);
                }
            }
        }
    }
}
