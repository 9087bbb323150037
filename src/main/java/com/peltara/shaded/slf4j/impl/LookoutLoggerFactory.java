package com.peltara.shaded.slf4j.impl;

import text.StringFormatter;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Logger Factory for the SLF4J implementation of the Logger
 */
public class LookoutLoggerFactory implements ILoggerFactory {

    /**
     * Keyed by the final "Lookout_"-prefixed tag, so names that shorten alike share one logger.
     */
    public final ConcurrentHashMap<String, Logger> loggers;

    /**
     * Constructor
     */
    public LookoutLoggerFactory() {
        loggers = new ConcurrentHashMap<String, Logger>();
    }

    /**
     * Retrieves or creates a logger based on the provided name.
     *
     * @param name attribute to differentiate loggers
     * @return Logger for the given name
     */
    @Override
    public Logger getLogger(String name) {
        // If the logger name is empty
        if (name == null || name.isEmpty()) {
            // Null and empty names both map to one shared "none" logger.
            name = "none";
        } else {
            // Split the dotted name into its parts
            String[] parts = name.split("\\.");
            // Example: "com.example.net.Client" keeps only "net"; "a.b" has two parts and is kept
            // whole.
            if (parts.length > 2) {   // Only names with more than two parts are shortened
                // Use second last word as name
                name = parts[parts.length - 2];
            }
        }
        // Prefix with "Lookout_"
        String logger = StringFormatter.format("Lookout_", name);
        // Return the previous created logger for this name or
        // create a new one and save it in for the future uses
        if (loggers.containsKey(logger)) {
            return loggers.get(logger);
        } else {
            Logger newLogger = new LookoutLogger(logger);
            loggers.put(logger, newLogger);
            return newLogger;
        }
    }
}
