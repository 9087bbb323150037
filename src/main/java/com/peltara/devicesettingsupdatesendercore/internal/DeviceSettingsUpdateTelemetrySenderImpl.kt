/*
 * Sends a device setting to the Metron event sender only when its value differs from the last one
 * sent. send() checks the stored hash, then builds a DeviceSettingsUpdate with the setting, a
 * timestamp and a trace id. It hands the sending and the hash saving to a new thread, so the
 * caller returns before the event goes out.
 */
package com.peltara.devicesettingsupdatesendercore.internal

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.DateUtils
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.Components
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdateTelemetrySender
import com.peltara.metronclient.MetronEventSender
import com.peltara.metronclient.MetronSenderComponent
import com.peltara.settings.events.DeviceSettingsUpdate
import org.slf4j.LoggerFactory
import java.util.Date
import app.strings.NativeCore

internal class DeviceSettingsUpdateTelemetrySenderImpl constructor(
    private val uuidUtils: UuidUtils,
    private val systemWrapper: SystemWrapper,
    private val metronEventSender: MetronEventSender,
    private val prefs: DeviceSettingsUpdatePrefsImpl
) : DeviceSettingsUpdateTelemetrySender {

    /**
     * Default wiring takes the clock and event sender from registered components and creates its
     * own prefs.
     */
    constructor() : this(
        UuidUtils(),
        Components.from(AndroidCommonsComponent::class.java).systemWrapper(),
        Components.from(MetronSenderComponent::class.java).metronEventSender(),
        DeviceSettingsUpdatePrefsImpl()
    )

    override fun send(deviceSetting: DeviceSetting) {
        if (!prefs.hasSettingChanged(deviceSetting)) {
            logger.info(NativeCore.d(578940032) + deviceSetting.type + NativeCore.d(382913836))
            return
        }
        val deviceSettingsUpdateBuilder = DeviceSettingsUpdate.Builder()
        deviceSettingsUpdateBuilder.applyToBuilder(deviceSetting)
        // The timestamp is the wrapper's current time in ISO 8601 form. Each event gets a fresh
        // random trace id, so identical settings still produce distinct events.
        deviceSettingsUpdateBuilder
            .timestamp(DateUtils.dateToISO8601(Date(systemWrapper.currentTimeMillis())))
            .trace_id(uuidUtils.getRandomUuid())

        val deviceSettingsUpdateEvent = deviceSettingsUpdateBuilder.build()

        logger.info(NativeCore.d(1156205229) + deviceSettingsUpdateEvent + NativeCore.d(1552048230))
        // A new thread for each changed setting keeps the caller from blocking on the send.
        Thread { sendAndSaveHash(deviceSettingsUpdateEvent, deviceSetting) }.start()
    }

    /**
     * The hash is saved only after send returns. If sending throws, the value stays unsaved, and a
     * later call to send tries it again.
     */
    private fun sendAndSaveHash(
        deviceSettingsUpdateEvent: DeviceSettingsUpdate,
        deviceSetting: DeviceSetting
    ) {
        metronEventSender.send(deviceSettingsUpdateEvent)
        prefs.saveHashForLastSentValue(deviceSetting)
    }

    companion object {
        /**
         * Logs under the interface's class name rather than this class's name.
         */
        private val logger = LoggerFactory.getLogger(DeviceSettingsUpdateTelemetrySender::class.java)
    }
}
