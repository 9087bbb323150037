/*
 * Routes each downloaded command to the configured CommandExecutors. The constructor reads the
 * executor list and an age threshold in days from EvsazaCommandConfig. It also builds
 * uniqueCommands, the executors' Commands without duplicates, which CommandFetcherController uses
 * to create the downloader. Each processed command older than the threshold is dropped. For the
 * rest, a name is read from the payload, and handlePush runs on every executor whose Command
 * equals (issuer, subject) and whose name matches.
 */
package com.peltara.micropushcommandcore.internal;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.commonplatform.Components;
import com.peltara.evsaza.Command;
import com.peltara.evsaza.CommandDownloader;
import com.peltara.micropushcommandcore.CommandExecutor;
import com.peltara.micropushcommandcore.EvsazaCommandComponent;
import com.peltara.micropushcommandcore.EvsazaCommandConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.NativeCore;

public final class CommandProcessedRouter implements CommandDownloader.CommandProcessedCallback {
    public static final Logger logger = LoggerFactory.getLogger(CommandProcessedRouter.class);
    public final List<CommandExecutor> commandExecutors;
    public final int oldCommandThresholdDays;

	public final ArrayList uniqueCommands;

	public CommandProcessedRouter() {
        EvsazaCommandConfig commandsProvider = Components.from(EvsazaCommandComponent.class).evsazaCommandConfigProvider();
        this.commandExecutors = commandsProvider.getCommands();
		ArrayList<Command> commands = new ArrayList<Command>();
		for (CommandExecutor executor : commandExecutors) {
			Command command = executor.getEvsazaCommand();
			// contains relies on Command.equals, so executors sharing one Command add it once, in
			// order of first appearance.
			if (!commands.contains(command)) {
				commands.add(command);
			}
		}
		this.uniqueCommands = commands;
        this.oldCommandThresholdDays = commandsProvider.getOldEvsazaCommandThresholdDays();
    }

    @Override
    public void onAllCommandsProcessed() {}

    @Override
    public void onCommandProcessed(String jti, String issuer, String subject, JSONObject payload, long issuedAt) throws IOException {
        // A command judged too old by DateUtils is logged with the threshold and skipped without
        // reaching any executor.
        boolean olderThanThreshold = DateUtils.isOlderThanXDays(issuedAt, oldCommandThresholdDays);
        String commandLabel = NativeCore.getString(2047072477);
        if (olderThanThreshold) {
            logger.warn(NativeCore.getString(803362486), commandLabel, oldCommandThresholdDays);
            return;
        }
		logger.info(NativeCore.getString(2035786717), commandLabel);
        Command command = new Command(issuer, subject);
        String name;
        try {
            // A payload without this string key throws JSONException, which is logged with the
            // payload and ends processing of this command.
            name = payload.getString(NativeCore.getString(1024437474));
        } catch (JSONException e) {
        	logger.error(NativeCore.getString(2013427832) + payload + NativeCore.getString(1351812748), e);
            return;
        }
        // There is no break: every executor matching both Command and name gets handlePush in list
        // order, and an IOException from one stops the rest.
        for (CommandExecutor commandExecutor : commandExecutors) {
            if (commandExecutor.getEvsazaCommand().equals(command) && commandExecutor.getName().equals(name)) {
				logger.info(NativeCore.getString(892149692), commandLabel, name);
                commandExecutor.handlePush(payload);
            }
        }
    }
}
