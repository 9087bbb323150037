package com.peltara.smishingcore.internal.db;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;

import app.font.ConfigThreatReporter;

import app.strings.NativeCore;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Room DAO for smishing alerts. Each operation hands the database and a callable to
 * ConfigThreatReporter.
 */
public final class SmishingDaoImpl implements SmishingDao {

    public final SmishingDb_Impl database;

    public final SmishingAlertTypeConverter typeConverter;

    public final SmishingAlertInsertAdapter insertAdapter;

    public final SmishingStatement deleteAllStatement;

    /**
     * The insert adapter and the delete statement are built on the same database as the DAO, so
     * all writes go to one store.
     */
    public SmishingDaoImpl(SmishingDb_Impl smishingDb) {
        this.typeConverter = new SmishingAlertTypeConverter();

        this.database = smishingDb;
        this.insertAdapter = new SmishingAlertInsertAdapter(this, smishingDb);
        this.deleteAllStatement = new SmishingStatement(smishingDb);
    }

    @Override
    public final Object insertAlert(SmishingAlertRecord record, InsertAlertContinuation continuation) {
        // The callable opens its own transaction, so each insert either commits fully or rolls
        // back.
        return ConfigThreatReporter.execute(this.database, new InsertAlertCallable(this, record), continuation);
    }

    @Override
    public final Object deleteAllAlerts(DeleteAllAlertsContinuation continuation) {
        // The delete uses the shared deleteAllStatement, which the callable releases when it
        // finishes.
        return ConfigThreatReporter.execute(this.database, new DeleteAllAlertsCallable(this), continuation);
    }

    @Override
    public final Object getAlertByUri(String smsUri, AlertByUriContinuation continuation) {
        RoomSQLiteQuery a2 = RoomSQLiteQuery.acquire(NativeCore.decrypt(602522196), 1);
        if (smsUri == null) {
            a2.bindNull(1);
        } else {
            a2.bindString(1, smsUri);
        }
        // Each query is given its own new CancellationSignal rather than a shared one.
        return ConfigThreatReporter.query(this.database, new CancellationSignal(), new SingleSmishingAlertCallable(this, a2), continuation);
    }

    @Override
    public final Object getAlertByKey(String alertKey, AlertByKeyContinuation continuation) {
        RoomSQLiteQuery a2 = RoomSQLiteQuery.acquire(NativeCore.decrypt(1763299917), 1);
        if (alertKey == null) {
            a2.bindNull(1);
        } else {
            a2.bindString(1, alertKey);
        }
        return ConfigThreatReporter.query(this.database, new CancellationSignal(), new AllSmishingAlertsCallable(this, a2), continuation);
    }

    @Override
    public final Object getAllAlerts(SuspendLambda continuation) {
        RoomSQLiteQuery a2 = RoomSQLiteQuery.acquire(NativeCore.decrypt(117365090), 0);
        return ConfigThreatReporter.query(this.database, new CancellationSignal(), new SmishingAlertArrayCallable(this, a2), continuation);
    }
}
