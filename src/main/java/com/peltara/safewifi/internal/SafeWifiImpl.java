/*
 * Public SafeWifi entry point that connects NetworkSecurity to the event publisher once the Zalra
 * Ria provider can read its data. start() initializes network security only when not yet started
 * and a read succeeds. Otherwise it registers itself with the request executor, whose download
 * callback calls start() again. stop() undoes start(), and triggerProbe() asks for a probe only
 * while started. Listeners are added to and removed from the static set of SafeWifiListenerHub,
 * the same set the publisher dispatches to.
 */
package com.peltara.safewifi.internal;

import android.content.Context;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.commonplatform.Components;
import com.peltara.networksecurity.NetworkSecurity;
import com.peltara.networksecurity.NetworkSecurityFactory;
import com.peltara.networksecurity.internal.NetworkStatusTracker;
import com.peltara.safewifi.SafeWifi;
import com.peltara.safewifi.SafeWifiListener;
import com.peltara.safewifi.internal.config.ConfigSnapshot;
import com.peltara.safewifi.internal.config.ZalraRiaStore;
import com.peltara.safewifi.internal.config.SafeWifiZalraRiaProvider;
import com.peltara.safewifi.internal.config.SafeWifiZalraRiaRequestTaskExecutor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class SafeWifiImpl implements SafeWifi, SafeWifiZalraRiaDownloadListener {
    public final Logger logger = LoggerFactory.getLogger(SafeWifiImpl.class);
    /**
     * Set by start() once initialization has run, and cleared by stop() after shutdown.
     */
    public boolean started;
    public final NetworkSecurity networkSecurity;
    public final SafeWifiEventPublisher eventPublisher;
    public final NetworkStateLogger networkStateListener;
    public final SafeWifiListenerHub listenerHub;
    public final SafeWifiZalraRiaProvider zalraRiaProvider;
    public final SafeWifiZalraRiaRequestTaskExecutor zalraRiaExecutor;
    public final ZalraRiaStore zalraRiaStore;
    public final TaskSchedulerAccessor taskSchedulerAccessor;

    /**
     * The publisher built here creates its own listener hub. Listeners registered through this
     * object still reach it because the hub's listener set is static.
     */
    public SafeWifiImpl(Context context) {
        this(new NetworkSecurityFactory(context).create(), new SafeWifiEventPublisher(context), new NetworkStateLogger(), new SafeWifiListenerHub(), new SafeWifiZalraRiaProvider(context), new SafeWifiZalraRiaRequestTaskExecutor(context), ZalraRiaStore.getInstance(context), Components.from(AcronComponent.class).taskSchedulerAccessor());
    }

    private SafeWifiImpl(NetworkSecurity networkSecurity, SafeWifiEventPublisher eventPublisher, NetworkStateLogger networkStateListener, SafeWifiListenerHub listenerHub, SafeWifiZalraRiaProvider zalraRiaProvider, SafeWifiZalraRiaRequestTaskExecutor zalraRiaExecutor, ZalraRiaStore zalraRiaStore, TaskSchedulerAccessor taskSchedulerAccessor) {
        this.started = false;
        this.networkSecurity = networkSecurity;
        this.eventPublisher = eventPublisher;
        this.networkStateListener = networkStateListener;
        this.listenerHub = listenerHub;
        this.zalraRiaProvider = zalraRiaProvider;
        this.zalraRiaExecutor = zalraRiaExecutor;
        this.zalraRiaStore = zalraRiaStore;
        this.taskSchedulerAccessor = taskSchedulerAccessor;
    }

    @Override // com.peltara.safewifi.internal.SafeWifiZalraRiaDownloadListener
    public final void onZalraRiaDownloaded() {
        // Called by the request executor after a download, while this object is registered as its
        // listener; start() then tries to read the data again.
        start();
    }

    @Override // com.peltara.safewifi.SafeWifi
    public final String getZalraRiaVersion() {
        ZalraRiaStore zalraRiaStore = this.zalraRiaStore;
        // The saved config is reloaded on every call, so the version reflects what the store holds
        // now. With no config, a fixed NativeCore constant is returned.
        zalraRiaStore.loadSavedConfig();
        ConfigSnapshot currentConfig = zalraRiaStore.currentConfig;
        return currentConfig == null ? NativeCore.getString(1711064949) : currentConfig.version;
    }

    @Override // com.peltara.safewifi.SafeWifi
    public final void registerListener(SafeWifiListener safeWifiListener) {
        SafeWifiListenerHub safeWifiListenerHub = this.listenerHub;
        synchronized (safeWifiListenerHub) {
            // The set is a HashSet, so registering the same listener twice keeps one entry and
            // gives one callback per event.
            SafeWifiListenerHub.listeners.add(safeWifiListener);
        }
    }

    @Override // com.peltara.safewifi.SafeWifi
    public final synchronized void start() {
        // The listener is cleared on success so later downloads no longer call start(). A call
        // made while already started also takes the else branch and registers the listener.
        if (!this.started && this.zalraRiaProvider.readZalraRia() != null) {
            this.zalraRiaExecutor.setZalraRiaDownloadListener(null);
            this.networkSecurity.init(this.zalraRiaProvider, this.eventPublisher, this.taskSchedulerAccessor);
            this.networkSecurity.addNetworkStateListener(this.networkStateListener);
            this.started = true;
            logger.getClass();
        } else {
            // Without a MiTM config, wait for the download to call back and start again
            this.zalraRiaExecutor.setZalraRiaDownloadListener(this);
        }
        // initialize() is called on every start() call, whichever branch was taken.
        this.zalraRiaExecutor.initialize();
        logger.info("Network Security [SafeWifi] Started");
    }

    @Override // com.peltara.safewifi.SafeWifi
    public final synchronized void stop() {
        // Stops waiting for a config download; the rest does nothing unless started. The teardown runs in reverse order of start: pending config
        // requests are cancelled, the state listener is detached, then shutdown. Clearing the flag
        // lets a later start() initialize again.
        this.zalraRiaExecutor.setZalraRiaDownloadListener(null);
        if (this.started) {
            this.zalraRiaExecutor.cancelRequests();
            this.networkSecurity.removeNetworkStateListener(this.networkStateListener);
            this.networkSecurity.shutdown();
            this.started = false;
        }
        logger.getClass();
    }

    @Override // com.peltara.safewifi.SafeWifi
    public final void triggerProbe() {
        // Does nothing unless started, and also while NetworkStatusTracker reports a check in
        // progress, so this method does not request a second probe during a running one.
        if (!this.started) {
            logger.getClass();
        } else if (NetworkStatusTracker.getInstance().isCheckingNetworkSecurity()) {
            logger.getClass();
        } else {
            this.networkSecurity.requestProbing(ProbingTrigger.PERIODIC_CHECK);
            logger.info(NativeCore.getString(1787850964));
        }
    }

    @Override // com.peltara.safewifi.SafeWifi
    public final void unregisterListener(SafeWifiListener safeWifiListener) {
        SafeWifiListenerHub safeWifiListenerHub = this.listenerHub;
        synchronized (safeWifiListenerHub) {
            // Removing a listener that was never registered leaves the set unchanged.
            SafeWifiListenerHub.listeners.remove(safeWifiListener);
        }
    }
}
