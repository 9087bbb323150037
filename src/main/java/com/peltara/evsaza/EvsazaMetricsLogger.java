/*
 * Writes metric events to an SLF4J logger at info level by mapping each numeric event code to a
 * name and appending a parameter.
 */
package com.peltara.evsaza;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class EvsazaMetricsLogger implements EvsazaMetrics {
    public final Logger logger;

    public EvsazaMetricsLogger() {
        // The logger is named after the EvsazaMetrics interface, not this class.
        this.logger = LoggerFactory.getLogger(EvsazaMetrics.class);
    }

    @Override
    public final void record(final int event, final String param) {
        // Each message is built as prefix, event name, separator, then the parameter.
        final StringBuilder message = new StringBuilder(NativeCore.get(972229056));
        final String eventName;
        // Only codes 1 through 6 map to names; any other code throws before anything is logged.
        switch (event) {
            case 1:
                eventName = NativeCore.get(1496149731);
                break;
            case 2:
                eventName = NativeCore.get(538905720);
                break;
            case 3:
                eventName = NativeCore.get(2061498080);
                break;
            case 4:
                eventName = NativeCore.get(725325723);
                break;
            case 5:
                eventName = NativeCore.get(649660040);
                break;
            case 6:
                eventName = NativeCore.get(507346100);
                break;
            default:
                throw new NullPointerException();
        }
        // A null param appends the text "null", because StringBuilder writes a null String that
        // way.
        logger.info(message.append(eventName).append(NativeCore.get(81797632)).append(param).toString());
    }
}
