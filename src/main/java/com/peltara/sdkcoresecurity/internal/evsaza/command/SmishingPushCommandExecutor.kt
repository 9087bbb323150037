/*
 * Turns a smishing push into a SmishingAlertPayload and persists it on the IO dispatcher.
 * handlePush takes a nested JSON object from the push, serialises it back to bytes and maps it
 * with Jackson. It then launches a coroutine in a new scope that calls
 * SmishingManager.persistSmishingAlert, so the caller returns before the alert is stored. A null
 * push is ignored. A missing nested object or a payload that cannot be mapped is logged as an
 * error and dropped.
 */
package com.peltara.sdkcoresecurity.internal.evsaza.command

import app.strings.NativeCore
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.peltara.commonplatform.Components
import com.peltara.evsaza.Command
import com.peltara.micropushcommandcore.CommandExecutor
import org.slf4j.LoggerFactory
import com.peltara.smishingcore.SmishingAlertPayload
import com.peltara.smishingcore.SmishingComponent
import com.peltara.smishingcore.SmishingManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class SmishingPushCommandExecutor : CommandExecutor {
    private val objectMapper = ObjectMapper()
    private val smishingManager: SmishingManager = Components.from(SmishingComponent::class.java).smishingManager()
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun getEvsazaCommand(): Command {
        return CommandExecutor.DEVICE_COMMUNICATION_COMMAND
    }

    override fun getName(): String {
        return NativeCore.d(1517158161)
    }

    override fun handlePush(push: JSONObject?) {
        if (push != null) {
            try {
               // getJSONObject throws JSONException when the key is absent or is not an object;
               // the catch below handles it.
               push.getJSONObject(NativeCore.d(354690817)).apply {
                    val payload = objectMapper.readValue(
                            this.toString().toByteArray(),
                            SmishingAlertPayload::class.java
                    )
                    // Persist the alert off the calling thread
                    CoroutineScope(dispatcher).launch {
                        smishingManager.persistSmishingAlert(payload)
                    }
                }
            } catch (e: JSONException) {
                logger.error(NativeCore.d(1481332437), e)
            } catch (e: JsonMappingException) {
                // Mapping errors, such as unknown or mistyped fields under Jackson's default
                // settings, land here. The input is well-formed JSON because it comes from
                // JSONObject.toString().
                logger.error(NativeCore.d(855041513), e)
            }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(SmishingPushCommandExecutor::class.java)
    }
}
