package com.peltara.threatcore.localdetection;

/** Whether the device may generate threats locally, without the server. */
public interface LocalDetectionPreconditions {
    boolean arePreconditionsMet();
}
