package com.peltara.fsm.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Watches the mount table for MountPointMonitor: waitForChange blocks until the table's content
 * differs from the last one seen (checked every POLL_MILLIS) and answers 0, or 3 once the session
 * is stopped, or 2 when the table cannot be read. It holds no native handle, so the Session's
 * native stop and destroy have nothing to free.
 */
public final class MountPointSession extends Session {

    public static final String MOUNT_TABLE = "/proc/self/mounts";
    public static final long POLL_MILLIS = 1000L;

    public byte[] lastTable;

    public MountPointSession() {
        super(0L, "mount");
        lastTable = readTable();
    }

    public static MountPointSession open() {
        return new MountPointSession();
    }

    public static byte[] readTable() {
        try {
            return Files.readAllBytes(Paths.get(MOUNT_TABLE));
        } catch (IOException e) {
            return null;
        }
    }

    public final synchronized boolean isClosed() {
        return stopped;
    }

    public final int waitForChange() {
        while (true) {
            synchronized (this) {
                if (stopped) {
                    return 3;
                }
                try {
                    wait(POLL_MILLIS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 2;
                }
                if (stopped) {
                    return 3;
                }
            }
            byte[] table = readTable();
            if (table == null) {
                return 2;
            }
            if (!Arrays.equals(table, lastTable)) {
                lastTable = table;
                return 0;
            }
        }
    }
}
