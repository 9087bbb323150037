package com.peltara.sdkcoresecurity.internal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Observable;

/**
 * {@link Observable} that notifies all observers for significant events in Core Security SDK
 */
public class CoreSecurityObservable extends Observable {
    public static final Logger logger = LoggerFactory.getLogger(CoreSecurityObservable.class);
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile CoreSecurityObservable instance = null;

    /**
     * Gets the singleton instance
     *
     * @return instance of the {@link CoreSecurityObservable}
     */
    public static CoreSecurityObservable getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (CoreSecurityObservable.class) {
                if (instance == null) {
                    instance = new CoreSecurityObservable();
                }
            }
        }
        return instance;
    }

    /**
     * Notifies all observers when device config is updated and sets changed.
     */
    public void notifyConfigUpdated() {
        // Must come first: Observable.notifyObservers does nothing unless the changed flag is set.
        setChanged();
        // Observers get the NotificationType as the argument, on the calling thread, and the
        // changed flag is then cleared.
        notifyObservers(NotificationType.configUpdated);
    }

    /**
     * Notifies all observers when core initialization succeeds and sets changed.
     */
    public void notifyCoreInitSuccess() {
        setChanged();
        notifyObservers(NotificationType.coreInitSuccess);
    }

    /**
     * Notifies all observers when device disassociated and sets changed.
     */
    public void notifyDeviceDisassociated() {
        setChanged();
        notifyObservers(NotificationType.deviceDisassociated);
    }

    /**
     * Notifies all observers when policy is ready
     */
    public void notifyPolicyReady() {
        setChanged();
        notifyObservers(NotificationType.policyReady);
    }

    /**
     * Enum for notification types
     */
    public enum NotificationType {
        coreInitSuccess,
        configUpdated,
        deviceDisassociated,
        policyReady
    }
}
