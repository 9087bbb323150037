package com.telvenor.aaprintscanner;

/**
 * State of a capture task (TaskState); Null until the task is given one. Sharpness while the
 * sharpness worker holds its handle, Quality once it is handed to the quality worker.
 */
public enum TaskStatus {
    Null,
    Sharpness,
    Quality
}
