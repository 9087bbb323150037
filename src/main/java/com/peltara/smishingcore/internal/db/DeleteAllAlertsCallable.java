/*
 * Write task run by SmishingDaoImpl.deleteAllAlerts inside a transaction, executing the DAO's
 * shared delete statement.
 */
package com.peltara.smishingcore.internal.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllAlertsCallable implements Callable {

    public final SmishingDaoImpl owner;

    public DeleteAllAlertsCallable(SmishingDaoImpl smishingDao) {
        this.owner = smishingDao;
    }

    @Override
    public final Object call() {
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction. If the update throws, setTransactionSuccessful is skipped, so the change
        // is rolled back and the statement still returns to the pool.
        SupportSQLiteStatement acquire = owner.deleteAllStatement.acquire();
        owner.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            owner.database.endTransaction();
            owner.deleteAllStatement.release(acquire);
        }
    }
}
