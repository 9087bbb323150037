package com.peltara.evsaza;

/**
 * Records push-command events.
 */
public interface EvsazaMetrics {

    void record(int event, String param);
}
