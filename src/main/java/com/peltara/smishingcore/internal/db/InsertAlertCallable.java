/*
 * Write task run by SmishingDaoImpl.insertAlert that inserts one alert record through the DAO's
 * insert adapter inside a transaction.
 */
package com.peltara.smishingcore.internal.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertAlertCallable implements Callable {
    public final SmishingDaoImpl owner;
    public final SmishingAlertRecord alert;

    public InsertAlertCallable(SmishingDaoImpl smishingDaoImpl, SmishingAlertRecord alert) {
        this.owner = smishingDaoImpl;
        this.alert = alert;
    }

    @Override
    public final Object call() {
        owner.database.beginTransaction();
        try {
            owner.insertAdapter.insert(alert);
            owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Runs even if insert throws; without setTransactionSuccessful, the insert is rolled
            // back.
            owner.database.endTransaction();
        }
    }
}
