/*
 * Contract for the smishing feature. It is set up with a callback and torn down by cleanUp. It
 * takes broadcast intents and RCS polling settings, and its suspend calls store alerts and query
 * them in full, by guid, by type or as per-type counts.
 */
package com.peltara.smishingcore

import android.content.Intent

interface SmishingManager {
    fun init(callback: SmishingCallback)
    fun cleanUp()
    suspend fun persistSmishingAlert(smishingAlertPayload: SmishingAlertPayload)
    fun onNewBroadcastIntent(intent: Intent)
    fun checkForRcsMessages()
    fun getScannedMessageCount(): Int
    fun startRcsPolling()
    fun onNewRcsPollingInterval(pollingIntervalSeconds: Int)
    suspend fun getAllSmishingAlerts(): List<SmishingAlertData>
    suspend fun getSmishingAlertByGuid(alertGuid: String): SmishingAlertData?
    suspend fun getSmishingAlertsByType(alertType: String): List<SmishingAlertData>
    suspend fun getSmishingAlertTypeCount(): Map<SmishingAlertType, Int>
    suspend fun clearSmishingAlerts()
}
