/*
 * Defines a push-command handler that names the evsaza Command it answers, reports a name and
 * consumes a JSON payload; it also holds one shared device-communication Command.
 */
package com.peltara.micropushcommandcore;

import com.peltara.evsaza.Command;

import java.io.IOException;

import org.json.JSONObject;

import app.strings.NativeCore;

public interface CommandExecutor {
    static final String L4E_ISSUER = null;
    static final Command DEVICE_COMMUNICATION_COMMAND = createDeviceCommunicationCommand();

    static Command createDeviceCommunicationCommand() {
        // initClass runs before the two getString calls that supply the Command's constructor
        // arguments.
        NativeCore.initClass(CommandExecutor.class, 460);
        return new Command(NativeCore.getString(1780867800), NativeCore.getString(532135127));
    }

    void handlePush(JSONObject jsonObject) throws IOException;

    Command getEvsazaCommand();

    String getName();
}
