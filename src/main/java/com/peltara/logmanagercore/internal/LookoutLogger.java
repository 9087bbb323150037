/*
 * Configures the java.util.logging logger of a fixed name to accept every level and write only to
 * the given file handler, not to parent handlers.
 */
package com.peltara.logmanagercore.internal;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LookoutLogger
{
    public final Logger logger;

    public LookoutLogger(FileHandler fileHandler)
    {
        // getLogger returns the same named instance each time, so every construction adds one more
        // handler to it.
        logger = Logger.getLogger("Lookout");
        logger.setLevel(Level.ALL);
        logger.addHandler(fileHandler);
        logger.setUseParentHandlers(false);
    }

}
