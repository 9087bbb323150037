/*
 * Push command executor whose handlePush does nothing, so any push routed to it, null included, is
 * accepted and dropped.
 */
package com.peltara.sdkcoresecurity.internal.evsaza.command

import com.peltara.evsaza.Command
import com.peltara.micropushcommandcore.CommandExecutor
import app.strings.NativeCore
import org.json.JSONObject

class NoOpPushCommandExecutor : CommandExecutor {
    override fun getEvsazaCommand(): Command {
        return CommandExecutor.DEVICE_COMMUNICATION_COMMAND
    }

    override fun getName(): String {
        return NativeCore.d(1234390466)
    }

    override fun handlePush(push: JSONObject?) {
    }
}
