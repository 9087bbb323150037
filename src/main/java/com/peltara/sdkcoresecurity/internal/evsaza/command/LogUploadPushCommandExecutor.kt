/*
 * Push command executor that uploads logs on a new thread, sized by a byte limit read from the
 * push. handlePush reads the limit as an int field and then starts a Thread running an
 * ActionRunnable built from the limit, 1 and this executor. The caller returns before the upload
 * runs.
 */
package com.peltara.sdkcoresecurity.internal.evsaza.command

import app.resources.ActionRunnable
import app.strings.NativeCore
import com.peltara.commonplatform.Components
import com.peltara.logmanagercore.LogManager
import com.peltara.logmanagercore.LogManagerComponent
import com.peltara.evsaza.Command
import com.peltara.micropushcommandcore.CommandExecutor
import org.json.JSONException
import org.json.JSONObject

class LogUploadPushCommandExecutor: CommandExecutor {
    private val logManager: LogManager = Components.from(LogManagerComponent::class.java).logManager()

    fun uploadLogs(logsToUpload: Int) {
        logManager.sendLogsToBackend(logsToUpload)
    }

    override fun getEvsazaCommand(): Command {
        return CommandExecutor.DEVICE_COMMUNICATION_COMMAND
    }

    override fun getName(): String {
        return NativeCore.d(648393602)
    }

    override fun handlePush(push: JSONObject?) {
        val maxBytes = try {
            if (push != null) {
                // getInt throws JSONException when the key is absent or not numeric, and the catch
                // turns that into the 1 MiB default (1024 * 1024 = 1048576 bytes), the same as a
                // null push.
                push.getInt(NativeCore.d(72270306))
            } else {
                1024 * 1024
            }
        } catch (e: JSONException) {
            1024 * 1024
        }
        uploadLogsAsync(maxBytes)
    }

    /**
     * Returns at once; the work runs on the new thread, not the caller's.
     */
    fun uploadLogsAsync(maxBytes: Int) { Thread(ActionRunnable(maxBytes, 1, this)).start() }
}
