package com.peltara.commonclient.preferences;

/**
 * A preference store that keeps a datastore version under a key and upgrades its data from the
 * stored version to the current one.
 */
public interface UpgradeableStore {

    int getOldVersion();

    int getNewVersion();

    String getVersionKey();

    void upgrade(int oldVersion, int newVersion);
}
