/*
 * Room-backed implementation of SmishingDao. The two writes wrap a callable that holds this DAO
 * and hand it to CoroutinesRoom.execute with inTransaction set to true. The three reads acquire a
 * RoomSQLiteQuery, bind any argument, and run a result callable with inTransaction set to false
 * and a CancellationSignal, so the query can be cancelled along with its coroutine.
 */
package com.peltara.smishingcore.internal.db;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;


import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.strings.NativeCore;


public final class SmishingDaoImpl implements SmishingDao {

    public final SmishingDb_Impl database;

    public final SmishingAlertTypeConverter typeConverter;

    public final SmishingAlertInsertAdapter insertAdapter;

    /**
     * Shared statement used by DeleteAllAlertsCallable, which acquires it and releases it on each
     * call.
     */
    public final SmishingStatement deleteAllStatement;

    public SmishingDaoImpl(SmishingDb_Impl smishingDb) {
        this.typeConverter = new SmishingAlertTypeConverter();

        this.database = smishingDb;
        // The adapter takes this DAO along with the database.
        this.insertAdapter = new SmishingAlertInsertAdapter(this, smishingDb);
        this.deleteAllStatement = new SmishingStatement(smishingDb);
    }

    @Override
    public final Object insertAlert(SmishingAlertRecord record, Continuation<? super Unit> continuation) {
        // Passing true makes Room run InsertAlertCallable inside its transaction handling.
        return CoroutinesRoom.execute(this.database, true, new InsertAlertCallable(this, record), continuation);
    }

    @Override
    public final Object deleteAllAlerts(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteAllAlertsCallable(this), continuation);
    }

    @Override
    public final Object getAlertByUri(String smsUri, Continuation<? super SmishingAlertRecord> continuation) {
        // The second argument, 1, is the number of bind parameters the query expects.
        RoomSQLiteQuery a2 = RoomSQLiteQuery.acquire(NativeCore.decrypt(602522196), 1);
        // A null smsUri is bound as SQL NULL, because bindString is only used for non-null text.
        if (smsUri == null) {
            a2.bindNull(1);
        } else {
            a2.bindString(1, smsUri);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SingleSmishingAlertCallable(this, a2), continuation);
    }

    @Override
    public final Object getAlertByKey(String alertKey, Continuation<? super SmishingAlertRecord[]> continuation) {
        RoomSQLiteQuery a2 = RoomSQLiteQuery.acquire(NativeCore.decrypt(1763299917), 1);
        // Same null handling as getAlertByUri, applied to the key.
        if (alertKey == null) {
            a2.bindNull(1);
        } else {
            a2.bindString(1, alertKey);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new AllSmishingAlertsCallable(this, a2), continuation);
    }

    @Override
    public final Object getAllAlerts(Continuation<? super SmishingAlertRecord[]> continuation) {
        // Acquired with zero arguments, so nothing is bound before execution.
        RoomSQLiteQuery a2 = RoomSQLiteQuery.acquire(NativeCore.decrypt(117365090), 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new SmishingAlertArrayCallable(this, a2), continuation);
    }
}
