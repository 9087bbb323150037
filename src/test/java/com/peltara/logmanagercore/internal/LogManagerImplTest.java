package com.peltara.logmanagercore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.commonplatform.Components;
import com.peltara.logmanagercore.LogManagerComponent;
import com.peltara.sdksecurity.SdkSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.strings.NativeCore;

/**
 * The SDK's start turns file logging on, so the SDK's own log lines reach the log folder
 * through its slf4j binding, and the zipped-logs entry point zips that folder's logs. The zip takes
 * only the logs whose names end in a hidden suffix (README), so the test keeps a copy of the SDK's
 * log under that suffix's token.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogManagerImplTest {

    @Test
    public void theSdksLogLinesReachTheZippedLogs() throws Exception {
        android.app.Application app = Start.app();
        File log = new File(Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath(),
                "LookoutLogFile_0.log");
        for (int i = 0; i < 100 && !(log.exists() && new String(Files.readAllBytes(log.toPath()))
                .contains("Core-Security setup complete")); i++) {
            Thread.sleep(100);
        }
        File kept = new File(log.getParentFile(), "LookoutLogFile_0" + NativeCore.d(1675704190));
        Files.copy(log.toPath(), kept.toPath());

        File zip = SdkSecurity.getZippedLogsFile(app);
        assertEquals(log.getParentFile(), zip.getParentFile());
        try (ZipFile zipped = new ZipFile(zip)) {
            List<String> names = new ArrayList<>();
            for (ZipEntry each : Collections.list(zipped.entries())) names.add(each.getName());
            assertEquals(List.of(kept.getName()), names);
            ZipEntry entry = zipped.getEntry(kept.getName());
            String lines = new String(zipped.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(lines, lines.contains("Core-Security setup complete"));
        }
    }
}
