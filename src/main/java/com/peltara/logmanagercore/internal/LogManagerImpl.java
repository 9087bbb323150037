/*
 * Implements the log manager by setting static flags on the shared LookoutLogger2 state, starting
 * a writer thread that drains its record queue into a rotating file handler, and packaging the log
 * directory for upload. getZippedLogsFile builds a timestamped archive through LogZipper, which
 * sendCompressedLogsToBackend Base64-encodes into a DeviceLog event. sendLogsToBackend instead
 * concatenates the logs into one text file and truncates it. Header information set through
 * setHeaderCallBack and the encryption flag are read each time an archive is built. In the code
 * shown, the file writer thread is started only by startLogging.
 */
package com.peltara.logmanagercore.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.peltara.acron.scheduler.AcronComponent;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.FileUtils;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.appssecurity.security.PackageFlags;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.customer_support.device_log.DeviceLog;
import com.peltara.logmanagercore.LogHeaderInformation;
import com.peltara.logmanagercore.LogManager;
import com.peltara.logmanagercore.LogManagerComponent;
import com.peltara.logmanagercore.internal.encryption.LogEncryptionTaskExecutor;
import com.peltara.logmanagercore.internal.encryption.PeriodicEncryptionSchedulerFactory;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Objects;
import java.util.logging.FileHandler;
import java.util.zip.ZipOutputStream;

import app.interop.Strings;
import app.strings.NativeCore;

public final class LogManagerImpl implements LogManager
{
    /**
     * Resolved once from AndroidComponent and used only for the package name and package manager
     * lookups.
     */
    public final Context context;
    public final MetronEventSender metronEventSender;
    public static final Logger logger = LoggerFactory.getLogger(LogManagerImpl.class);

    /**
     * Null until setHeaderCallBack is called; while null, LogZipper zips the files without
     * rewriting a header into them.
     */
    public LogHeaderInformation headerInformation = null;
    public String headerTag = null;

    public LogManagerImpl()
    {
        this.context = Components.from(AndroidComponent.class).context();
        this.metronEventSender =
            Components.from(MetronSenderComponent.class).metronEventSender();
    }

    @Override
    public File getZippedLogsFile()
    {
        int maxLogSize =
            Components.from(LogManagerComponent.class).logManagerProvider().getLogFileMaxSize();
        int maxNoOfFiles =
            Components.from(LogManagerComponent.class).logManagerProvider().getMaxNumberOfLogFiles();
        String fileDirectory =
            Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath();
        Context app = this.context;
        String packageName = app.getPackageName();
        String appVersionName;
        try
        {
            // From Android 13 (TIRAMISU) the flags come from PackageFlags; earlier levels pass 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                appVersionName = app.getPackageManager().getPackageInfo(
                    packageName, PackageFlags.defaultPackageInfoFlags()).versionName;
            }
            else
            {
                appVersionName = app.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
            }
        }
        catch (PackageManager.NameNotFoundException nnfex)
        {
            Strings.log(NativeCore.d(1757018448), packageName, logger);
            appVersionName = NativeCore.d(370188986);
        }
        long timestamp = System.currentTimeMillis();
        String separator = NativeCore.d(703991588);
        // The name joins package, version and current millis with the separator, then a fixed
        // suffix; for package p, version 2.1 and time 12345 it is p, separator, 2.1, separator,
        // 12345 and the suffix.
        String fileName =
            packageName + separator + appVersionName + separator + timestamp + NativeCore.d(438997128);
        File file = new File(fileDirectory, fileName);
        File[] files = new File(fileDirectory).listFiles();

        // listFiles returns null when the directory is missing or cannot be read, in which case
        // nothing is deleted.
        if (files != null)
        {
            for (File f : files)
            {
                // Removes every regular file in the directory whose path ends with a fixed suffix,
                // before the new archive is opened.
                if (f.isFile() && f.getPath().endsWith(NativeCore.d(56117422)))
                {
                    f.delete();
                }
            }
        }

        // The flag set by setLogFilesEncryptionEnabled is read at call time, so changing it
        // affects the next archive.
        boolean encrypt = LookoutLogger2.reservedFlag;
        OutputStream fio = null;
        ZipOutputStream zipOutputStream = null;
        try
        {
            fio = new FileOutputStream(file);
            zipOutputStream = new ZipOutputStream(fio);
            // LogZipper writes each matching log as an entry into this stream; closing the stream
            // is left to the finally block below.
            new LogZipper(new File(fileDirectory), zipOutputStream, encrypt, headerInformation, headerTag).zipLogs();

            return file;
        }
        catch (IOException e)
        {
            logger.error(NativeCore.d(1220461427), e);
            // Callers get null on any I/O failure; the file opened above is not removed here.
            return null;
        }
        finally
        {
            // The finally block runs before the returned File reaches the caller, so the archive's
            // closing records are written first. The zip stream is closed before fio so its
            // trailing data reaches the file.
            IOUtils.closeQuietly(zipOutputStream);
            IOUtils.closeQuietly(fio);
        }
    }

    @Override
    public Boolean sendCompressedLogsToBackend()
    {
        // A null result from getZippedLogsFile leads into the catch below through the thrown
        // IOException.
        File zipFile = getZippedLogsFile();
        String message = null;
        try {
            // A null zip is reported as an IOException, so it is handled like a read failure.
            if (zipFile == null)
            {
                throw new IOException(NativeCore.d(210078229));
            }
            byte[] data = Files.readAllBytes( zipFile.toPath() );
            // NO_WRAP keeps the Base64 text on one line, without inserted line breaks.
            message = new String( Base64.encode( data, Base64.NO_WRAP ) );
        }
        catch (IOException exeption)
        {
            logger.error(NativeCore.d(572526665), exeption);
        }
        
        // A failure is only logged here; the event is still built and sent, with a null body.
        if (message == null)
        {
            logger.warn(NativeCore.d(1773722129));
        }

        DeviceLog compressedLog = new DeviceLog.Builder()
            .device_log(message)
            .build();

        // The result is whatever the event sender reports for this send.
        return metronEventSender.send(compressedLog);
    }

    /**
     * Concatenates the log files into one text file, reads it back as a string and sends at most
     * maxMessageSize characters of it.
     */
    @Override
    public Boolean sendLogsToBackend(int maxMessageSize)
    {
        int maxLogSize =
            Components.from(LogManagerComponent.class).logManagerProvider().getLogFileMaxSize();
        int maxNoOfFiles =
            Components.from(LogManagerComponent.class).logManagerProvider().getMaxNumberOfLogFiles();
        String fileDirectory =
            Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath();
        Context app = this.context;
        String packageName = app.getPackageName();
        String appVersionName;
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                appVersionName = app.getPackageManager().getPackageInfo(
                    packageName, PackageFlags.defaultPackageInfoFlags()).versionName;
            }
            else
            {
                appVersionName = app.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
            }
        }
        catch (PackageManager.NameNotFoundException nnfex)
        {
            Strings.log(NativeCore.d(239516337), packageName, logger);
            appVersionName = NativeCore.d(1242465296);
        }
        long timestamp = System.currentTimeMillis();
        String separator = NativeCore.d(906434210);
        String fileName =
            packageName + separator + appVersionName + separator + timestamp +
                NativeCore.d(1776374955);
        File file = new File(fileDirectory, fileName);
        OutputStream fio = null;
        String message = null;
        try
        {
            // fio is a plain FileOutputStream, with no buffer, so the bytes the concatenator
            // writes are already in the file when it is read back below while still open.
            fio = new FileOutputStream(file);
            // fio holds the FileOutputStream created just above, so the cast matches.
            new LogFileConcatenator(new File(fileDirectory), (FileOutputStream)fio).concatenateLogs();
            message = FileUtils.readFullyAsString(file);
        }
        catch (IOException | SecurityException e)
        {
            logger.error(NativeCore.d(537044273), e);
        }
        finally
        {
            IOUtils.closeQuietly(fio);
        }

        if (message == null)
        {
            logger.warn(NativeCore.d(176529075));
        }
        
        // Truncation counts characters: a 5000-character message with a limit of 4096 keeps its
        // first 4096.
        if ((message != null) && (message.length() > maxMessageSize)) {
          message = message.substring(0, maxMessageSize);
        }

        DeviceLog log = new DeviceLog.Builder().device_log(message).build();
        return metronEventSender.send(log);
    }

    /**
     * Each requested destination sets its enabled flag; FILE also creates the file logger and
     * writer thread if none is running.
     */
    @Override
    public void startLogging(EnumSet<DestinationType> destinationType)
    {
        if (destinationType.contains(DestinationType.LOGCAT))
        {
            LookoutLogger2.consoleEnabled = true;
        }
        if (destinationType.contains(DestinationType.FILE))
        {
            LookoutLogger2.fileEnabled = true;
            // Locking on the shared state class makes concurrent calls create the file logger and
            // writer thread one at a time.
            synchronized (LookoutLogger2.class)
            {
                if ( !LogWriterThread.running )
                {
                    try
                    {
                        // The file logger is built once and reused; later calls only start a new
                        // writer thread around it.
                        if (LookoutLogger2.keySource == null)
                        {
                            FileHandler fileHandler;
                            int maxLogSize =
                                Components.from(LogManagerComponent.class).logManagerProvider().getLogFileMaxSize();
                            int maxNoOfFiles =
                                Components.from(LogManagerComponent.class).logManagerProvider().getMaxNumberOfLogFiles();
                            String fileDirectory =
                                Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath();
                            File dirPath = new File(fileDirectory);
                            // If the directory cannot be created, the IOException goes to the
                            // catch below, which logs to logcat and starts no thread.
                            if (!dirPath.exists())
                            {
                                boolean mkdirs = dirPath.mkdirs();
                                if (!mkdirs)
                                {
                                    throw new IOException(
                                        "Unable to create log file directory.");
                                }
                            }
                            // %g is FileHandler's generation number; with maxNoOfFiles of 3 the
                            // files rotate through LookoutLogFile_0.log to LookoutLogFile_2.log,
                            // each up to maxLogSize bytes, and append mode reopens an existing
                            // file.
                            String fileLocation =
                                fileDirectory + File.separator + "LookoutLogFile_%g.log";
                            fileHandler = new FileHandler(fileLocation,
                                maxLogSize, maxNoOfFiles, true);
                            fileHandler.setFormatter(new LogFormatter());
                            LookoutLogger2.keySource = new LookoutLogger(fileHandler);
                        }
                        // A new thread is started whenever running is false, for example after an
                        // earlier writer thread ended with an uncaught exception.
                        new LogWriterThread(LookoutLogger2.logQueue, LookoutLogger2.keySource)
                            .start();
                    }
                    catch (IOException ie)
                    {
                        Log.println(Log.ERROR, "Lookout", "Unable to create file logger");
                    }
                }
            }
        }

        if (destinationType.contains(DestinationType.CRASHLYTICS))
        {
            LookoutLogger2.crashlyticsEnabled = true;
        }

        // Periodic encryption is scheduled only if setLogFilesPeriodicEncryptionEnabled(true) was
        // called before this method.
        if (LookoutLogger2.reservedFlagTwo)
        {
            new PeriodicEncryptionSchedulerFactory();
            LogEncryptionTaskExecutor logPeriodicEncryptionTaskExecutor =
                new LogEncryptionTaskExecutor(
                    Components.from(AcronComponent.class).taskSchedulerAccessor().get());

            // The task runs once a day under a fixed name, with a one-minute backoff on failure.
            TaskInfo taskInfo = new TaskInfo
                .Builder("log_periodic_encryption", PeriodicEncryptionSchedulerFactory.class)
                .setPeriodic(LogEncryptionTaskExecutor.ONE_DAY_IN_MILLIS)
                .setBackoffCriteria(LogEncryptionTaskExecutor.ONE_MINUTE_IN_MILLIS, 0)
                .build();

            // A task already pending under the same info is not scheduled a second time.
            if (logPeriodicEncryptionTaskExecutor.taskScheduler.isPendingTask(taskInfo))
            {
                LogEncryptionTaskExecutor.logger.info(
                    "Skip scheduling Periodic Encryption as the task is already running");
            }
            else
            {
                LogEncryptionTaskExecutor.logger.info(
                    "schedulePeriodic: PeriodicEncryptionSchedulerImpl, interval=" + taskInfo.getIntervalMillis());
                logPeriodicEncryptionTaskExecutor.taskScheduler.schedule(taskInfo);
            }
        }

    }

    /**
     * Only the enabled flags are cleared; the writer thread and file handler stay in place, so a
     * later startLogging reuses them.
     */
    @Override
    public void stopLogging(EnumSet<DestinationType> destinationType)
    {
        if (destinationType.contains(DestinationType.LOGCAT))
        {
            LookoutLogger2.consoleEnabled = false;
        }
        if (destinationType.contains(DestinationType.FILE))
        {
            LookoutLogger2.fileEnabled = false;
        }
        if (destinationType.contains(DestinationType.CRASHLYTICS))
        {
            LookoutLogger2.crashlyticsEnabled = false;
        }
    }

    /**
     * Destinations other than LOGCAT and FILE, such as CRASHLYTICS, are ignored.
     */
    @Override
    public void setLogLevel(DestinationType destinationType, int logLevel)
    {
        if (destinationType == DestinationType.LOGCAT)
        {
            LookoutLogger2.consoleLevel = logLevel;
        }
        else if (destinationType == DestinationType.FILE)
        {
            LookoutLogger2.fileLevel = logLevel;
        }
    }

    @Override
    public void setLogFilesEncryptionEnabled(boolean enabled)
    {
        LookoutLogger2.reservedFlag = enabled;
    }

    @Override
    public void setLogFilesPeriodicEncryptionEnabled(boolean enabled) {
        // This flag is read only inside startLogging, so it must be set before that call to take
        // effect.
        LookoutLogger2.reservedFlagTwo = enabled;
    }

    @Override
    public void setSourceInfoEnabled(boolean enable)
    {
        LookoutLogger2.callerInfoEnabled = enable;
    }

    /**
     * Stored for the next archive built by getZippedLogsFile.
     */
    @Override
    public void setHeaderCallBack(LogHeaderInformation logHeaderInformation, String tag)
    {
        this.headerInformation = logHeaderInformation;
        this.headerTag = tag;
    }
}
