package com.peltara.fsm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** An inotify session of the native library (stubs/native/fsm.c) sees real file events. */
public class INotifySessionTest {
    static {
        System.loadLibrary("fsm"); // as FsmCore does
    }

    @Test
    public void seesAFileCreatedAndStopWakesTheReader() throws Exception {
        File dir = Files.createTempDirectory("fsm").toFile();
        ByteBuffer buffer = ByteBuffer.allocateDirect(32768).order(ByteOrder.nativeOrder());
        INotifySession session = new INotifySession(INotifySession.nativeCreateSession(), buffer);
        assertNotEquals(0, session.nativeHandle);
        int wd = session.startWatching(dir.getPath(), FileChangeNotificationType.CREATE_NOTIFY);
        assertTrue(wd >= 0);

        assertTrue(new File(dir, "a.txt").createNewFile());
        assertEquals(0, session.fetchEvents());
        // One record laid out as InotifyEvent.parse reads it: wd, mask, cookie, name length, name.
        assertEquals(wd, buffer.getInt());
        assertTrue((buffer.getInt() & FileChangeNotificationType.CREATE) != 0);
        buffer.getInt();
        byte[] name = new byte[buffer.getInt()];
        buffer.get(name);
        assertEquals("a.txt", new String(name, StandardCharsets.UTF_8).replace("\0", ""));

        CompletableFuture<Integer> reader = CompletableFuture.supplyAsync(session::fetchEvents);
        Thread.sleep(100);
        session.stop();
        assertEquals(1, (int) reader.get(5, TimeUnit.SECONDS));
        assertEquals(0, buffer.limit());
        session.release();
        new File(dir, "a.txt").delete();
        dir.delete();
    }
}
