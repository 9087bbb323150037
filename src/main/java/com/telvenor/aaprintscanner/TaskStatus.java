package com.telvenor.aaprintscanner;

/**
 * State of a capture task (TaskState); Null until the task is given one.
 */
public enum TaskStatus {
    Null
}
