/*
 * Factory that ignores the requested name and returns the shared NopLogger every time.
 */
package app.logging;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public final class NopLoggerFactory implements ILoggerFactory {
    public final Logger getLogger(String str) {
        return NopLogger.INSTANCE;
    }
}
