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
import java.nio.file.Files;
import java.util.zip.ZipFile;

/**
 * S2: the SDK's start turns file logging on, so the SDK's own log lines reach the log folder
 * through its slf4j binding, and the zipped-logs entry point writes its zip from that folder.
 * (Which files the zip takes is named by a hidden suffix: README.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogManagerImplTest {

    @Test
    public void theSdksLogLinesReachTheLogFolderThatIsZipped() throws Exception {
        android.app.Application app = Start.app();
        File log = new File(Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath(),
                "LookoutLogFile_0.log");
        for (int i = 0; i < 100 && !(log.exists() && new String(Files.readAllBytes(log.toPath()))
                .contains("Core-Security setup complete")); i++) {
            Thread.sleep(100);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Core-Security setup complete"));

        File zip = SdkSecurity.getZippedLogsFile(app);
        assertEquals(log.getParentFile(), zip.getParentFile());
        new ZipFile(zip).close();
    }
}
