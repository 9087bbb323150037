package app.metadata;

import java.io.InputStream;

/**
 * Opens a named resource as a stream, or gives null when there is none.
 */
public interface ResourceProvider {
    InputStream openResource(String name);
}
