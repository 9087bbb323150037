/*
 * Holds one process-wide BreachDatabase reference in a volatile static field, null until assigned.
 */
package com.peltara.identityprotectionhostedcore.internal.breach.db;

public final class BreachDatabaseHolder {
    public static volatile BreachDatabase database = null;
    public static final BreachDatabaseHolder INSTANCE = new BreachDatabaseHolder();
}
