/*
 * Listener handed to SmishingManager.init for scan events and new alerts.
 */
package com.peltara.smishingcore

interface SmishingCallback {
    fun onNewMessageScanned()
    fun onNewSmishingAlert(alertData: SmishingAlertData)
}
