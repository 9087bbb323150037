package com.peltara.logmanagercore.internal;

import static org.junit.Assert.assertEquals;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.commonplatform.Components;
import com.peltara.logmanagercore.LogManagerComponent;
import com.peltara.sdksecurity.SdkSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.strings.NativeCore;

/** S2: the SDK's zipped-logs entry point zips the log folder's log files, and only those. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogManagerImplTest {

    @Test
    public void theZipHoldsTheLogFilesOnly() throws Exception {
        android.app.Application app = Start.app();
        File folder = new File(Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath());
        folder.mkdirs();
        // the log files' suffix, as the zipper's filter names it
        Files.write(new File(folder, "sdk" + NativeCore.d(1675704190)).toPath(), "started".getBytes());
        Files.write(new File(folder, "notes.txt").toPath(), "other".getBytes());

        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(SdkSecurity.getZippedLogsFile(app)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName() + "=" + new String(zip.readAllBytes()));
            }
        }
        assertEquals(List.of("sdk" + NativeCore.d(1675704190) + "=started"), entries);
    }
}
