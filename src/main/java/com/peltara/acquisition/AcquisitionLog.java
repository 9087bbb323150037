package com.peltara.acquisition;

import org.slf4j.LoggerFactory;

/**
 * Holds only a static initializer; the logger it gets is discarded.
 */
public final class AcquisitionLog
{
    // Creates the class's logger when the class is loaded.
    static
    {
        LoggerFactory.getLogger(AcquisitionLog.class);
    }
}
