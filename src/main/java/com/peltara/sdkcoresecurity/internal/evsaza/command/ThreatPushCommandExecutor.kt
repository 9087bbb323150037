/*
 * Sends a threat push either to web content threat reporting or to ElroTorManager synchronisation.
 * handlePush maps the whole push with Jackson into an L4eThreatPayload and checks its threat. When
 * the threat type equals one fixed string, the threat goes to
 * WebContentThreatReporter.reportThreat; otherwise it goes to synchronizeThreat. A null push is
 * ignored.
 */
package com.peltara.sdkcoresecurity.internal.evsaza.command

import app.strings.NativeCore
import app.interop.Strings
import com.fasterxml.jackson.databind.ObjectMapper
import com.peltara.commonplatform.Components
import com.peltara.evsaza.Command
import com.peltara.micropushcommandcore.CommandExecutor
import org.slf4j.LoggerFactory
import com.peltara.sdkcoresecurity.internal.threat.WebContentThreatReporter
import com.peltara.threatcore.model.evsaza.L4eThreatPayload
import com.peltara.threatsynccore.ElroTorManager
import com.peltara.threatsynccore.ThreatSyncComponent
import org.json.JSONObject
import java.io.IOException

class ThreatPushCommandExecutor: CommandExecutor {
    private val elroTorManager: ElroTorManager = Components.from(ThreatSyncComponent::class.java).providesElroTorManager()
    private val threatHandler = WebContentThreatReporter()
    private val objectMapper = ObjectMapper()

    override fun getEvsazaCommand(): Command {
        return CommandExecutor.DEVICE_COMMUNICATION_COMMAND
    }

    override fun getName(): String {
        return NativeCore.d(254624655)
    }

    override fun handlePush(push: JSONObject?) {
        if (push != null) {
            try {
               objectMapper.readValue(
                       push.toString().toByteArray(),
                       L4eThreatPayload::class.java).threat.also { threat ->
                   if (NativeCore.d(160006821) == threat.type) {
                       threatHandler.reportThreat(threat)
                   } else {
                       elroTorManager.synchronizeThreat(threat)
                   }
            }
            } catch (e: IOException) {
                // Jackson's parse and mapping exceptions extend IOException, so a malformed
                // payload is logged here with its message rather than thrown.
                Strings.logConcatenated(NativeCore.d(887240971), e.message, logger)
            }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ThreatPushCommandExecutor::class.java)
    }
}
