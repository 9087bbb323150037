package com.peltara.threatcore.db;

/** Which state of a threat has been synced with the threat service; stored by its name. */
public enum SyncType {
    ACTIVE,
    RESOLVED
}
