package com.peltara.acquisition.presence.db;

import com.peltara.acquisition.presence.PackageRecord;

import java.util.ArrayList;

/**
 * insert returns a row id; PresenceStore treats -1 as failure.
 */
public interface InstalledPackageDao {
    long insert(PackageRecord pkg);

    ArrayList<PackageRecord> getAll();

    void clearAll();
}
