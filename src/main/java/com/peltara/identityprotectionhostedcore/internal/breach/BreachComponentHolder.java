/*
 * Holds the Breach feature's BreachManager and BreachRepository in volatile static fields, visible
 * across threads and null until assigned.
 */
package com.peltara.identityprotectionhostedcore.internal.breach;

/**
 * Dependency holder for the Breach feature.
 */
public final class BreachComponentHolder {
    public static volatile BreachManager localStore = null;
    public static volatile BreachRepository syncer = null;
    public static final BreachComponentHolder INSTANCE = new BreachComponentHolder();
}
