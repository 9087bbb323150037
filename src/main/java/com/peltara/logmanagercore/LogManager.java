package com.peltara.logmanagercore;

import java.io.File;
import java.util.EnumSet;

/**
 * Starts, stops and configures the SDK's log destinations and hands out its logs.
 */
public interface LogManager {

    /** Where log lines go. */
    enum DestinationType { LOGCAT, FILE, CRASHLYTICS }

    File getZippedLogsFile();

    Boolean sendCompressedLogsToBackend();

    Boolean sendLogsToBackend(int maxMessageSize);

    void startLogging(EnumSet<DestinationType> destinationType);

    void stopLogging(EnumSet<DestinationType> destinationType);

    void setLogLevel(DestinationType destinationType, int logLevel);

    void setLogFilesEncryptionEnabled(boolean enabled);

    void setLogFilesPeriodicEncryptionEnabled(boolean enabled);

    void setSourceInfoEnabled(boolean enable);

    void setHeaderCallBack(LogHeaderInformation logHeaderInformation, String tag);
}
