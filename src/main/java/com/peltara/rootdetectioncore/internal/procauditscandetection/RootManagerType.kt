package com.peltara.rootdetectioncore.internal.procauditscandetection

/**
 * The root manager that an audit scan line names.
 */
enum class RootManagerType {
    NONE,
    MAGISK,
    KSU
}
