package com.peltara.newsroom.acquisition.quarantine.camouflage;

/** Disguises quarantined content in place, and restores it. */
public interface Camouflage {
    void apply(byte[] content, int offset, int length);

    void invert(byte[] content, int offset, int length);
}
