package com.peltara.micropushcommandcore;

import java.util.List;

/**
 * The executors of the push commands that the host handles.
 */
public interface EvsazaCommandConfig {

    List<CommandExecutor> getCommands();
}
