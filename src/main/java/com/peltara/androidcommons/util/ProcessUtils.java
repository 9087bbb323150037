package com.peltara.androidcommons.util;

import java.io.IOException;

/**
 * Wrapper class for android os process related stuff.
 *
 */
public class ProcessUtils {
    /**
     * Executes a system command
     *
     * @param command the command to be executed
     * @return the Process object
     * @throws IOException IOException thrown if error starting the process
     */
    public Process executeCommand(String[] command) throws IOException {
        // Standard error is merged into standard output, so callers read both from getInputStream.
        // They should drain it so the process cannot block on a full pipe.
        return new ProcessBuilder().command(command)
                                    .redirectErrorStream(true)
                                    .start();
    }

    /**
     * @return the current process' id
     */
    public int getMyPid() {
        return android.os.Process.myPid();
    }

    /**
     * @return the uid of the application this process is running in
     */
    public int getUid() {
        return android.os.Process.myUid();
    }
}
