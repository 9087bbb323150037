/*
 * Logs to per-session files and uploads them. writeLog appends records to the current session's
 * file in a private log directory; loadLogFile parses such a file back into StringResources
 * records, splits it by prefix when prefixes differ, and hands each group to sendLogs, which
 * uploads through UploadConsumer when a network is available. processLogFiles sweeps the
 * directory, deleting stale files and sending the rest. All state is static: nothing is written
 * until initialize has set logPrefix and environment is set, and writeLog and flushPendingLogs
 * read appContext.
 */
package app.parcel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.compat.BrowsingUsageCallback;
import app.payment2.ErrorDetails;
import app.strings.NativeCore;

import com.zentero.mobile.connect.provider.ProviderMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class Logger2 {
    /**
     * Name of the current session's log file; null until the first record is written, and reset to
     * null when that session is sent so the next write starts a new file.
     */
    public static String sessionId;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static String logPrefix;
    public static ProviderMode environment;
    /**
     * Held softly so memory pressure can drop the compiled pattern; processLogFiles compiles it
     * again when cleared.
     */
    public static SoftReference<Pattern> filePattern;
    public static File logDirectory;
    /**
     * A record is written only when its level value is at most this level's value.
     */
    public static LogLevel level = LogLevel.INFO;
    public static final PayloadBuilder payloadBuilder = new PayloadBuilder();

    /**
     * A null tag returns the message unchanged; otherwise ReplacementMapper combines the tag with
     * the message.
     */
    public static String formatMessage(String string, String string2) {
        return (String) Optional.ofNullable(string).map(new ReplacementMapper(string2)).orElse(string2);
    }

    /**
     * Each frame is preceded by a newline, so the trace starts on a fresh line after the exception
     * text it is appended to; an empty array gives an empty string.
     */
    public static String stackTraceToString(StackTraceElement[] stackTraceElementArray) {
        StringBuilder stringBuilder = new StringBuilder();
        int n = stackTraceElementArray.length;
        int n2 = 0;
        while (n2 < n) {
            StackTraceElement stackTraceElement = stackTraceElementArray[n2];
            stringBuilder.append('\n');
            stringBuilder.append(stackTraceElement.toString());
            ++n2;
        }
        return stringBuilder.toString();
    }

    public static void writeLog(LogLevel logLevel, String string, String string2) {
        // Records written before logPrefix and environment are both set are dropped, not buffered.
        if (Logger2.logPrefix == null) {
            return;
        }
        ProviderMode environment = Logger2.environment;
        if (environment == null) {
            return;
        }
        // Example: at the default INFO (300), ERROR (100) is written and DEBUG (Integer.MAX_VALUE)
        // is not.
        if (logLevel.value > Logger2.level.value) {
            return;
        }
        // The id is an environment-dependent tag followed by the current time in milliseconds;
        // loadLogFile and processLogFiles later read that number back from the file name after its
        // first four characters.
        if (sessionId == null) {
            Long l = System.currentTimeMillis();
            StringBuilder stringBuilder = new StringBuilder();
            String string3 = environment == ProviderMode.LIVE ? NativeCore.decode(1752386357) : NativeCore.decode(2000000955);
            stringBuilder.append(string3).append(l);
            Logger2.sessionId = stringBuilder.toString();
        }
        String logPrefix = Logger2.logPrefix;
        String name = logLevel.name();
        String time = String.valueOf(System.currentTimeMillis());
        String message = Logger2.formatMessage(string, string2);
        File file = getLogFile(appContext, Logger2.sessionId);
        String separator = NativeCore.decode(677686586);
        // Fields go in the order prefix, level name, time, message, and loadLogFile reads records
        // back positionally in that same order.
        appendToFile(file, logPrefix + separator + name + separator + time + separator + message
                + NativeCore.decode(974841930));
    }

    /**
     * Within each record the first three lines are prefix, level and time, later lines form the
     * message, and a fixed end-marker line closes the record. A read failure keeps whatever was
     * read before it; a missing file yields no records.
     */
    public static void loadLogFile(Context context, String logName) {
        String lineSeparator = NativeCore.decode(462485133);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(
                    new FileReader(Logger2.getLogFile(context.getApplicationContext(), logName)))) {
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuilder.append(line);
                    stringBuilder.append(lineSeparator);
                }
            }
        } catch (Exception exception) {
        }
        String[] lines = stringBuilder.toString().split(lineSeparator);
        ArrayList logLines = new ArrayList<>();
        StringBuilder messageBuilder = new StringBuilder();
        String prefix = NativeCore.decode(2088813265);
        int n2 = 0;
        String level = prefix;
        // prefix, level and time are not reset between records, so a record with fewer than three
        // lines keeps values from the one before.
        String time = level;
        for (String v : lines) {
            // Lines after the last end marker are never collected, so a partly written record is
            // left out.
            if (v.equals(NativeCore.decode(2071043750))) {
                logLines.add(new StringResources(prefix, level, time, messageBuilder.toString()));
                messageBuilder = new StringBuilder();
                n2 = 0;
                continue;
            }
            switch (n2) {
                case 0: {
                    prefix = v;
                    break;
                }
                case 1: {
                    level = v;
                    break;
                }
                case 2: {
                    time = v;
                    break;
                }
                default: {
                    if (messageBuilder.length() > 0) {
                        messageBuilder.append(lineSeparator);
                    }
                    messageBuilder.append(v);
                    break;
                }
            }
            ++n2;
        }
        // The loop stops at the first record whose prefix differs from the first one; only if none
        // differs is the whole list sent under the original name.
        if (!logLines.isEmpty()) {
            String firstPrefix = ((StringResources) logLines.get(0)).prefix;
            Iterator iterator = logLines.iterator();
            do {
                if (!iterator.hasNext()) {
                    sendLogs(context, logLines, logName);
                    return;
                }
            } while (firstPrefix.equals(((StringResources) iterator.next()).prefix));
            File file = getLogFile(context, logName);
            if (file != null && !file.delete()) {
                file.toString();
            }
            // The first four characters choose the environment and the rest is parsed as the
            // starting number for the new file names, matching how writeLog builds session ids.
            String head = logName.substring(0, Math.min(logName.length(), 4));
            String livePrefix = NativeCore.decode(1569793115);
            ProviderMode logEnvironment = head.equals(livePrefix) ? ProviderMode.LIVE : ProviderMode.TEST;
            long parseLong = Long.parseLong(logName.substring(4));
            HashMap hashMap = new HashMap<>();
            for (StringResources logLine : (ArrayList<StringResources>) logLines) {
                String key = logLine.prefix;
                if (hashMap.containsKey(key)) {
                    List using = (List) hashMap.get(key);
                    if (using != null) {
                        using.add(logLine);
                    }
                    continue;
                }
                ArrayList using = new ArrayList<>();
                using.add(logLine);
                hashMap.put(key, using);
            }
            // Each prefix group gets a name one higher than the previous: starting from 1000,
            // groups go to 1000, 1001 and so on, in HashMap order. Each group is appended to its
            // file and then sent.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                Long l = parseLong;
                String name = new StringBuilder()
                        .append(logEnvironment == ProviderMode.LIVE ? livePrefix : NativeCore.decode(1541383844)).append(l)
                        .toString();
                List value = (List) entry.getValue();
                for (StringResources logLine : (List<StringResources>) value) {
                    appendToFile(getLogFile(context, name), logLine.prefix + lineSeparator + logLine.level + lineSeparator
                            + logLine.timestamp + lineSeparator + logLine.message + NativeCore.decode(2028748469));
                }
                sendLogs(context, value, name);
                parseLong += 1L;
            }
        }
    }

    /**
     * Without an active or connecting network, or with no records, nothing happens and the file
     * stays for a later sweep. Sending the current session clears sessionId, so later writes go to
     * a new file instead of the one being uploaded.
     */
    public static void sendLogs(Context context, List list, String string) {
        NetworkInfo object = ((ConnectivityManager)context.getSystemService(NativeCore.decode(1133460968)))
                .getActiveNetworkInfo();
        if (object != null && object.isConnectedOrConnecting() && !list.isEmpty()) {
            if (string.equals(sessionId)) {
                sessionId = null;
            }
            ProviderMode environment = string.substring(0, Math.min(string.length(), 4)).equals(NativeCore.decode(1229789042))
                    ? ProviderMode.LIVE : ProviderMode.TEST;
            // A null log file, meaning no directory, skips the upload; otherwise UploadConsumer
            // starts it on a new thread.
            Optional.ofNullable(getLogFile(context, string)).ifPresent(new UploadConsumer(list, environment));
        }
    }

    /**
     * Opens in append mode and writes in the platform default charset; an open or write failure
     * ends the call after closing the stream.
     */
    public static void appendToFile(File file, String string) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(string.getBytes());
        }
        catch (Exception exception) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    return;
                }
                catch (IOException iOException) {}
            }
            return;
        }
        catch (Throwable throwable) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException iOException) {}
            }
            throw throwable;
        }
        try {
            fileOutputStream.close();
        }
        catch (IOException iOException) {}
    }

    public static File getLogDirectory(Context context) {
        if (Logger2.logDirectory == null) {
            File file = new File(context.getFilesDir().getPath() + NativeCore.decode(67359998));
            if (!file.exists() && !file.mkdirs()) {
                file = null;
            }
            // Caches the directory only when it exists or was created; a failure stores null, so
            // the next call tries again.
            Logger2.logDirectory = file;
        }
        return Logger2.logDirectory;
    }

    /**
     * Only builds the path from directory, name and a fixed suffix; the file is not created here.
     */
    public static File getLogFile(Context context, String string) {
        File logFile = Logger2.getLogDirectory(context) != null ? new File(Logger2.getLogDirectory(context).getPath()
                + NativeCore.decode(248722040) + string + NativeCore.decode(1940691224)) : null;
        return logFile;
    }

    /**
     * Every file whose name, with a fixed part replaced, matches the pattern is checked by the
     * time stamp after its first four characters: files older than 30 minutes are deleted, younger
     * ones are loaded and sent.
     */
    public static void processLogFiles(Context context) {
        File directory = Logger2.getLogDirectory(context);
        if (directory != null) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    String string = file2.getName().replace(NativeCore.decode(2138534510), NativeCore.decode(597228608));
                    Pattern compiled = filePattern == null ? null : filePattern.get();
                    if (compiled == null) {
                        compiled = Pattern.compile(NativeCore.decode(168845878));
                        filePattern = new SoftReference<Pattern>(compiled);
                    }
                    if (!compiled.matcher(string).matches()) continue;
                    long l = System.currentTimeMillis();
                    long l2 = Long.parseLong(string.substring(4));
                    // Example: a name stamped 1,000,000 ms checked at 2,900,000 ms is 1,900,000 ms
                    // old, over the 1,800,000 ms limit, so it is deleted unsent.
                    if (l - l2 > TimeUnit.SECONDS.toMillis(1800L)) {
                        File file = Logger2.getLogFile(context, string);
                        if (file == null) continue;
                        if (!file.delete()) {
                            file.toString();
                        }
                        continue;
                    }
                    Logger2.loadLogFile(context, string);
                }
            }
        }
    }

    public static void logResult(ErrorDetails errorDetails) {
        String string = errorDetails.code + NativeCore.decode(2022204071) + errorDetails.message;
        Logger2.logError(NativeCore.decode(1941048056), string);
    }

    /** Logs message as an error under tag, with the error's own message appended. */
    public static void logError(String tag, String message, Throwable error) {
        logError(tag, error == null ? message : message + ": " + error);
    }

    public static void logError(String string, String string2) {
        String string3 = Logger2.formatMessage(string, string2);
        LogLevel logLevel = LogLevel.ERROR;
        Logger2.writeLog(logLevel, string, string3);
        ProviderMode environment = Logger2.environment;
        if (environment == ProviderMode.TEST) {
            Objects.toString(logLevel);
        }
    }

    /**
     * Writes the formatted message, a fixed separator, the exception's toString and its stack
     * trace, at ERROR.
     */
    public static void logException(String string, String string2, Exception exception) {
        String string3 = exception.toString();
        String string4 = Logger2.stackTraceToString(exception.getStackTrace());
        string2 = Logger2.formatMessage(string, string2) + NativeCore.decode(1742995188) + string3 + string4;
        Logger2.writeLog(LogLevel.ERROR, string, string2);
    }

    public static void logThrowable(Throwable object) {
        String string = object.toString();
        String trace = Logger2.stackTraceToString(object.getStackTrace());
        string = string + trace;
        Logger2.writeLog(LogLevel.ERROR, null, string);
    }

    public static void logInfo(String string, String string2) {
        string2 = Logger2.formatMessage(string, string2);
        Logger2.writeLog(LogLevel.INFO, string, string2);
    }

    /**
     * Runs the current session's file through loadLogFile, which sends it; with no session yet
     * there is nothing to do.
     */
    public static void flushPendingLogs() {
        String sessionId = Logger2.sessionId;
        if (sessionId != null) {
            Logger2.loadLogFile(Logger2.appContext, sessionId);
        }
    }

    /**
     * A repeated call with the same prefix returns early, and TextUtils.equals treats two nulls as
     * equal. A new prefix logs at INFO a report listing each available TitleView entry's display
     * name and any details; because writeLog needs environment, the report is written only if
     * environment was set first.
     */
    public static void initialize(String string) {
        if (TextUtils.equals(Logger2.logPrefix, string)) {
            return;
        }
        Logger2.logPrefix = string;
        boolean bl = IntegrationFlags.googlePlayWalletAvailable;
        StringBuilder stringBuilder = BrowsingUsageCallback.startStringBuilder(NativeCore.decode(1068700655));
        for (TitleView object2 : TitleView.values()) {
            if (!object2.isAvailable()) continue;
            stringBuilder.append(NativeCore.decode(518730158));
            stringBuilder.append(object2.getDisplayName());
            Optional.ofNullable(object2.getDetails()).ifPresent(new ForEachAction(stringBuilder, 0));
            stringBuilder.append('\n');
        }
        string = stringBuilder.toString();
        Logger2.logInfo(null, string);
    }

    /**
     * With OFF (0) as the level nothing is written, since even ERROR's 100 exceeds it; with DEBUG
     * (Integer.MAX_VALUE) every level is written.
     */
    public enum LogLevel {
        OFF(0),
        ERROR(100),
        WARN(200),
        INFO(300),
        DEBUG(Integer.MAX_VALUE);

        LogLevel(int n2) {
            this.value = n2;
        }

        public final int value;
    }

}
