package com.peltara.os.scanner

/**
 * Data class containing a parsed item from a /proc/pid/maps file.
 */
data class MemoryMapItem(
        val address : String,
        val perms : String,
        val offset : String,
        val dev : String,
        val iNode : String,
        val pathName : String?
)
