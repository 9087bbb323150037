package com.peltara.sdkcoresecurity.internal.providers;

import com.peltara.appssecurity.providers.SettingsProvider;

/**
 * The SDK has no unregistered mode: the host enrols the device before security runs, so none of
 * the unregistered-device settings apply.
 */
public final class SettingsProviderImpl implements SettingsProvider {

    @Override
    public boolean isUnregistered() {
        return false;
    }

    @Override
    public boolean isUnregisteredAutoScan() {
        return false;
    }

    @Override
    public boolean isUnregisteredAutoScanWeeklyScanEnabled() {
        return false;
    }
}
