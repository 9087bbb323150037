/*
 * Provides ZalraRia network-security settings: readZalraRia reads them from a MitmDeviceConfig
 * built over a RogueWifiLesConfig, probing uses one DefaultProbingStrategy created in the
 * constructor, and debug mode follows the given BuildInfo. Update listeners are collected in a set
 * and can be removed all at once.
 */
package com.peltara.sdkcoresecurity.internal;

import android.content.Context;

import com.peltara.androidcommons.BuildInfo;
import com.peltara.deviceconfig.model.MitmDeviceConfig;
import com.peltara.deviceconfig.model.RogueWifiLesConfig;
import com.peltara.networksecurity.DefaultProbingStrategy;
import com.peltara.networksecurity.ProbingStrategy;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;
import java.util.Objects;

public final class ZalraRiaProviderImpl implements ZalraRiaProvider
{
    public static final Logger logger = LoggerFactory.getLogger(ZalraRiaProviderImpl.class);
    public final BuildInfo buildInfo;
    public final MitmDeviceConfig deviceConfig;
    public final DefaultProbingStrategy probingStrategy;
    /**
     * A plain HashSet, so adding an equal listener twice keeps one entry, judged by equals and
     * hashCode; access is not synchronized.
     */
    public final HashSet<ZalraRiaProvider.UpdateListener> updateListeners;

    public ZalraRiaProviderImpl(Context paramContext, BuildInfo paramBuildInfo)
    {
        MitmDeviceConfig localMitmDeviceConfig = new MitmDeviceConfig(paramContext, new RogueWifiLesConfig());
        DefaultProbingStrategy localDefaultProbingStrategy = new DefaultProbingStrategy();
        this.buildInfo = paramBuildInfo;
        this.deviceConfig = localMitmDeviceConfig;
        this.probingStrategy = localDefaultProbingStrategy;
        this.updateListeners = new HashSet<>();
    }

    @Override
    public final void addUpdateListener(ZalraRiaProvider.UpdateListener paramUpdateListener)
    {
        Logger localLogger = logger;
        Objects.toString(paramUpdateListener);
        localLogger.getClass();
        // A listener already present is left in place and not added twice.
        this.updateListeners.add(paramUpdateListener);
    }

    @Override
    public final ProbingStrategy getProbingStrategy()
    {
        // Returns the same strategy instance on every call.
        return this.probingStrategy;
    }

    @Override
    public final boolean isBackChannelAllowed()
    {
        // The back channel is reported as allowed whatever the build or configuration.
        return true;
    }

    @Override
    public final boolean isDebugEnabled()
    {
        return this.buildInfo.isDebug();
    }

    @Override
    public final ZalraRia readZalraRia()
    {
        // Delegates to the device config on each call rather than caching a value here.
        return this.deviceConfig.getZalraRia();
    }

    @Override
    public final void removeAllUpdateListeners()
    {
        this.updateListeners.clear();
    }
}
