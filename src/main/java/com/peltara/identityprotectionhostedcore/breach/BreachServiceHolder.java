/*
 * Keeps one shared BreachAlertManagerImpl in a volatile static field, so a value written on one
 * thread is seen by readers on others.
 */
package com.peltara.identityprotectionhostedcore.breach;

import com.peltara.identityprotectionhostedcore.internal.breach.BreachAlertManagerImpl;

/**
 * Static holder for the breach service.
 */
public final class BreachServiceHolder {
    /**
     * Starts as null, so readers must handle the case where nothing has been assigned yet.
     */
    public static volatile BreachAlertManagerImpl service = null;
    public static final BreachServiceHolder INSTANCE = new BreachServiceHolder();
}
