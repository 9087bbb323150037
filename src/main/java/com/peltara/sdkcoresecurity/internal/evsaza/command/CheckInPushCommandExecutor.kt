/*
 * Push command executor that, on every push, asks both device check-in and ping check-in to run
 * now. It ignores the payload and also accepts null.
 */
package com.peltara.sdkcoresecurity.internal.evsaza.command

import com.peltara.commonplatform.Components
import com.peltara.devicecheckin.DeviceCheckInComponent
import com.peltara.devicecheckin.DeviceCheckInScheduler
import com.peltara.evsaza.Command
import com.peltara.micropushcommandcore.CommandExecutor
import com.peltara.pingcheckin.PingCheckinComponent
import com.peltara.pingcheckin.internal.CheckinScheduler
import app.strings.NativeCore
import org.json.JSONObject

class CheckInPushCommandExecutor : CommandExecutor {

    /**
     * Both schedulers are resolved from Components when the executor is constructed, so both
     * components must be available by then.
     */
    private val checkinScheduler: CheckinScheduler = Components.from(PingCheckinComponent::class.java).providesPingCheckinScheduler()
    private val deviceCheckInScheduler: DeviceCheckInScheduler = Components.from(DeviceCheckInComponent::class.java).deviceCheckInScheduler()

    override fun getEvsazaCommand(): Command {
        return CommandExecutor.DEVICE_COMMUNICATION_COMMAND
    }

    override fun getName(): String {
        return NativeCore.d(864803767)
    }

    override fun handlePush(push: JSONObject?) {
        deviceCheckInScheduler.scheduleImmediate()
        checkinScheduler.checkInNow()
    }
}
