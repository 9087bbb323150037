package com.peltara.vellalio;

/** Starts and stops the periodic device-configuration checks. */
public interface VellaLioSender {
    void start(VellaLioParams params);

    void stop();
}
