package com.peltara.vellalio;

/** Provider status for fields observed by risky config engine */
public interface VellaLioProvider {

    /** @return Status of the observed security fields */
    VellaLioStatus getVellaLioStatus();
}
