/*
 * Drains the crash subdirectory of the handler's files directory. Java crash files are parsed into
 * CrashRecords, with their symbols resolved through one shared resolver, and native crash files
 * are parsed into NativeReports. Each listed file is deleted after a single attempt, whether
 * parsing worked or not. Each parsed Java crash is then wrapped in a ConfigBodyWriter, given the
 * next sequence id and a ReportInfo when the handler supplies them, and posted on the handler's
 * event bus. Every collaborator comes from the public handler field, which must be set before run
 * is called.
 */
package com.appdynamics.eumagent.runtime.crashes;

import text.DurationFormatter;
import app.util2.AppUtils;
import app.strings.StringTable;
import app.report.ConfigBodyWriter;
import report.CrashFileParser;
import report.CrashFileParser.CrashRecord;
import report.CrashFileParser.NativeFrame;
import report.CrashFileParser.NativeReport;
import app.report.ElfReader;
import report.JavaCrashFilter;
import app.report.MappedFileResolver;
import report.NativeCrashFilter;
import app.report.NetworkReporter;
import app.report.PersistentIdSequence;
import app.report.ReportInfo;
import app.report.ReportUtils;
import app.report.Timestamp2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Collects the crash files left in the files directory and posts them.
 */
public final class CrashReportScanner implements Runnable {

    /**
     * Source of every collaborator run uses: files directory, id sequence, data provider, event
     * bus and settings. It must be assigned before run, which dereferences it at once, so a null
     * here throws.
     */
    public NativeCrashHandler handler;

    @Override
    public final void run()
    {
        // compute a listing
        final String filesDir = handler.filesDir;
        // One resolver is shared by all Java crash files, so an ELF file needed by several crashes
        // is opened once through its fileCache; the cached readers are closed after both loops.
        final MappedFileResolver crashSymbolResolver = new MappedFileResolver();
        final ArrayList<CrashRecord> crashList = new ArrayList<CrashRecord>();
        final ArrayList<NativeReport> reportList = new ArrayList<NativeReport>();
        // When this is not a directory, both lists stay empty, so run falls through to publishing
        // and posts nothing.
        final File crashDir = new File(DurationFormatter.join(filesDir, StringTable.get(14978)));
        if (!crashDir.isDirectory())
        {
            AppUtils.logDebug(1, StringTable.get(14979), crashDir);
        }
        else
        {
            // The guard avoids building the full directory listing string unless level-1 logging
            // is enabled.
            if (AppUtils.isLoggable(1))
            {
                String fileList = Arrays.toString(crashDir.list());
                AppUtils.logFormatPair(1, StringTable.get(14980), crashDir, fileList);
            }
            final File[] javaFiles = crashDir.listFiles(new JavaCrashFilter());
            // listFiles returns null when the directory cannot be read. Then no file of either
            // kind is processed, and native files are not even listed.
            if (javaFiles == null)
            {
                AppUtils.logDebug(1, StringTable.get(14981), crashDir);
            }
            else
            {
                // Both arrays are ordered with the same age comparator, so crashes are parsed, and
                // later posted, in that order.
                Arrays.sort(javaFiles, ReportUtils.fileAgeComparator);
                final File[] nativeFiles = crashDir.listFiles(new NativeCrashFilter());
                if (nativeFiles == null)
                {
                    AppUtils.logDebug(1, StringTable.get(14982), crashDir);
                }
                else
                {
                    Arrays.sort(nativeFiles, ReportUtils.fileAgeComparator);

                    // iterate over and process the java crash files
                    for (File file : javaFiles)
                    {
                        try
                        {
                            // A null from parseJava means the file yielded no crash; it is skipped
                            // but still deleted below.
                            final CrashRecord crash = CrashFileParser.parseJava(CrashFileParser.readBytes(file));
                            if (crash != null) {
                                crashSymbolResolver.resolveSymbols(crash.symbolSource);
                                crashList.add(crash);
                            }
                        }
                        catch (Throwable ex)
                        {
                            AppUtils.logFormatPair(2, StringTable.get(14983), file.getName(), ex.toString());
                        }
                        finally
                        {
                            // Deleting in finally removes each file after one attempt, including
                            // files that failed to parse, so a corrupt file is not retried on
                            // every scan.
                            file.delete();
                        }
                    }

                    // iterate over and parse the native crash files
                    for (File file : nativeFiles)
                    {
                        try {
                            reportList.add(CrashFileParser.parseNative(file));
                        }
                        catch (Throwable ex)
                        {
                            AppUtils.logFormatPair(2, StringTable.get(14984), file.getName(), ex.toString());
                        }
                        finally
                        {
                            file.delete();
                        }
                    }

                    // dispose any open file handles
                    for (Map.Entry entry : (Set<Map.Entry>) crashSymbolResolver.fileCache.entrySet())
                    {
                        // Each cached reader is closed on its own; a failure closing one is
                        // ignored and does not stop the others from closing.
                        ElfReader info = (ElfReader) entry.getValue();
                        try
                        {
                            info.file.close();
                        }
                        catch (Throwable ex)
                        {

                        }
                    }
                }
            }
        }

        // Both may be null; a crash is still posted, without a sequence number or ReportInfo, when
        // they are.
        final PersistentIdSequence idGenerator = handler.idGenerator;
        final NetworkReporter dataProvider = handler.dataProvider;

        // publish any crashes
        for (CrashRecord crash : crashList)
        {
            Timestamp2 timestamp = new Timestamp2(crash.uptimeMillis, crash.wallMillis);
            ConfigBodyWriter create = new ConfigBodyWriter(StringTable.get(14985), timestamp, null);
            create.config = crash;
            if (idGenerator != null) {
                // getAndIncrement gives each crash a distinct id, for example 7 and then 8 for two
                // crashes, and advances the shared counter for later callers.
                create.sequence = idGenerator.nextId.getAndIncrement();
            }
            if (dataProvider != null)
            {
                ReportInfo report = dataProvider.getReport();
                // Crash-time fields come from the parsed record: process, pid, signal, versions,
                // device model and user data. App name, SDK version, device and install ids and
                // versionCode come from the reporter's current report.
                create.report = new ReportInfo(
                     crash.processName
                    ,crash.pid
                    ,crash.signal
                    ,crash.appVersion
                    ,crash.osVersion

                    ,report.appName
                    ,report.sdkVersion

                    ,null
                    ,report.deviceId
                    ,report.installId

                    ,report.versionCode
                    ,crash.deviceModel

                    ,null
                    ,null
                    ,crash.userData
                    ,null
                    ,null

                    ,handler.callbacks
                );
            }
            // Posted whether or not the optional sequence and report were filled in above.
            handler.reporter.post(create);
        }

        // walk the frames of any native reports
        for (NativeReport report : reportList)
        {
            NativeFrame[] frames = report.frames;
            // Reports whose frame array is null or empty are passed over.
            if (frames != null && frames.length > 0)
            {
                for (NativeFrame frame : frames)
                {
                    frame.toString();
                }
            }
        }
    }

    @Override
    public final String toString() {
        return StringTable.get(14986);
    }
}
