/*
 * Coroutine-style data access for smishing alert records. Each method takes a Continuation and
 * returns either the result or a suspension marker.
 */
package com.peltara.smishingcore.internal.db;


import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SmishingDao {

    Object insertAlert(SmishingAlertRecord alert, Continuation<? super Unit> continuation);

    Object deleteAllAlerts(Continuation<? super Unit> continuation);

    Object getAlertByUri(String smsUri, Continuation<? super SmishingAlertRecord> continuation);

    /**
     * Lookup by key yields an array, so several records may share one key.
     */
    Object getAlertByKey(String alertKey, Continuation<? super SmishingAlertRecord[]> continuation);

    Object getAllAlerts(Continuation<? super SmishingAlertRecord[]> continuation);
}
