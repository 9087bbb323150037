/*
 * Supplies the network security library with its configuration, probing strategy and debug flag,
 * backed by the shared ZalraRiaStore for the given context. readZalraRia asks the store to load a
 * saved config if none is held in memory, then returns the config inside the current snapshot, or
 * null when nothing is saved or parsing failed. The back channel is always refused, and update
 * listeners are neither kept nor called.
 */
package com.peltara.safewifi.internal.config;

import android.content.Context;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.BuildInfo;
import com.peltara.commonplatform.Components;
import com.peltara.networksecurity.DefaultProbingStrategy;
import com.peltara.networksecurity.ProbingStrategy;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;

/**
 * Safe WiFi provider for retrieving the stored MiTM config
 */
public class SafeWifiZalraRiaProvider implements ZalraRiaProvider {
    public final BuildInfo buildInfo;
    public final DefaultProbingStrategy probingStrategy;
    public final ZalraRiaStore zalraRiaStore;

    public SafeWifiZalraRiaProvider(Context context) {

        final BuildInfo buildInfoComponent = Components.from(AndroidCommonsComponent.class).buildInfo();
        final DefaultProbingStrategy defaultProbingStrategy = new DefaultProbingStrategy();
        final ZalraRiaStore configStore = ZalraRiaStore.getInstance(context);
        this.buildInfo = buildInfoComponent;
        this.probingStrategy = defaultProbingStrategy;
        this.zalraRiaStore = configStore;
    }

    @Override
    public boolean isBackChannelAllowed() {
        // Constant false whatever the build type or stored config.
        return false;
    }

    @Override
    public ProbingStrategy getProbingStrategy() {
        return probingStrategy;
    }

    /**
     * Listeners are ignored, so a new config reaches callers only through readZalraRia.
     */
    @Override
    public void addUpdateListener(UpdateListener updateListener) {
    }

    @Override
    public void removeAllUpdateListeners() {
    }

    @Override
    public boolean isDebugEnabled() {
        // Follows the app's build info rather than anything in the stored config.
        return buildInfo.isDebug();
    }

    @Override
    public ZalraRia readZalraRia() {
        // Must run before currentConfig is read, since the store fills that field lazily; once a
        // snapshot is held, the call does no work.
        zalraRiaStore.loadSavedConfig();
        ConfigSnapshot currentConfigSnapshot = zalraRiaStore.currentConfig;
        return (currentConfigSnapshot == null) ? null : currentConfigSnapshot.config;
    }
}
