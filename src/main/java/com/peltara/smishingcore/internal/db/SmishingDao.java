package com.peltara.smishingcore.internal.db;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspending access to stored smishing alerts. Every method takes its continuation as the last
 * argument.
 */
public interface SmishingDao {

    Object insertAlert(SmishingAlertRecord alert, InsertAlertContinuation continuation);

    Object deleteAllAlerts(DeleteAllAlertsContinuation continuation);

    Object getAlertByUri(String smsUri, AlertByUriContinuation continuation);

    Object getAlertByKey(String alertKey, AlertByKeyContinuation continuation);

    Object getAllAlerts(SuspendLambda continuation);
}
