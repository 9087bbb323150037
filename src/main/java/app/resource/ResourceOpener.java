/*
 * Opens named classpath resources through Class.getResourceAsStream. A name without a leading '/'
 * resolves against this class's package. A missing resource is logged and returned as null.
 */
package app.resource;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.metadata.ResourceProvider;

public final class ResourceOpener implements ResourceProvider {
    public static final Logger logger = Logger.getLogger(ResourceOpener.class.getName());

    @Override
    public final InputStream openResource(String name) {
        InputStream stream = ResourceOpener.class.getResourceAsStream(name);
        if (stream == null) {
            logger.log(Level.WARNING, "File " + name + " not found");
        }
        return stream;
    }
}
