/*
 * Push command executor that schedules an immediate device configuration refresh for every push.
 * It ignores the payload content and accepts null. The scheduler is looked up from Components when
 * the executor is constructed.
 */
package com.peltara.sdkcoresecurity.internal.evsaza.command

import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.DeviceConfigComponent
import com.peltara.deviceconfig.DeviceConfigScheduler
import com.peltara.evsaza.Command
import com.peltara.micropushcommandcore.CommandExecutor
import app.strings.NativeCore
import org.json.JSONObject

class DeviceConfigPushCommandExecutor : CommandExecutor {

    private val deviceConfigScheduler: DeviceConfigScheduler = Components.from(DeviceConfigComponent::class.java).deviceConfigScheduler()

    override fun getEvsazaCommand(): Command {
        return CommandExecutor.DEVICE_COMMUNICATION_COMMAND
    }

    override fun getName(): String {
        return NativeCore.d(849721574)
    }

    override fun handlePush(push: JSONObject?) {
        deviceConfigScheduler.scheduleImmediate()
    }
}
