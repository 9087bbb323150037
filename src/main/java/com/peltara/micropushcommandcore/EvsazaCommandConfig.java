package com.peltara.micropushcommandcore;

import java.util.List;

/**
 * The executors of the push commands that the host handles, and the age limit of commands.
 */
public interface EvsazaCommandConfig {

    List<CommandExecutor> getCommands();

    /** Commands older than this many days are dropped. */
    int getOldEvsazaCommandThresholdDays();
}
