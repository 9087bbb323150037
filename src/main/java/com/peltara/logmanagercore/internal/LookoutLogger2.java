package com.peltara.logmanagercore.internal;

import com.peltara.androidcommons.log.HandledExceptionLoggerFactory;
import com.peltara.androidcommons.log.HandledLogEntry;
import com.peltara.javacommons.util.StringUtils;

import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Static logging front end. Each message can go to logcat, to a bounded queue of file records, and
 * to Crashlytics, depending on the volatile flags below.
 */
public final class LookoutLogger2 {

  public static LookoutLogger keySource;
  /**
   * Capped at 10000 records. When the queue is full, offer fails and log2 reports the drop through
   * recordException instead of blocking the caller.
   */
  public static final LinkedBlockingQueue<LogRecord> logQueue = new LinkedBlockingQueue<>(10000);
  /**
   * 51 spaces, used to right-pad caller prefixes so messages start in one column. This must agree
   * with the 51 used in log2.
   */
  public static final String padding = StringUtils.createCharacterString(' ', 51);

  /**
   * Thresholds are Android priorities (VERBOSE 2 to ERROR 6), and a message passes when its level
   * is at or above them. The fields are volatile so that writes from other threads are seen
   * without locking.
   */
  public static volatile int consoleLevel = android.util.Log.ERROR;
  public static volatile int fileLevel = android.util.Log.ERROR;
  public static volatile boolean consoleEnabled = false;
  public static volatile boolean fileEnabled = false;
  public static volatile boolean crashlyticsEnabled = false;
  public static volatile boolean callerInfoEnabled = false;
  public static volatile boolean reservedFlag = false;
  public static volatile boolean reservedFlagTwo = false;

  /**
   * recordException drops frames from these classes off the top of a trace. The set is filled only
   * in the static block and only read after that.
   */
  public static final HashSet<String> ignoredLoggerClasses = new HashSet<>();
  static {
    ignoredLoggerClasses.add(com.peltara.shaded.slf4j.impl.LookoutLogger.class.getName());
    ignoredLoggerClasses.add(LookoutLogger2.class.getName());
  }

  /**
   * level is an android.util.Log priority, and t may be null. Passing HandledLogEntry.INSTANCE as
   * t marks a handled entry, which goes to the handled-exception logger and skips the file queue
   * and Crashlytics.
   */
  public static void log2(int level, String tag, String message, Throwable t) {
    if (callerInfoEnabled) {
      String callerInfo;
      try {
        // The stack walk only happens when caller info is on. Any exception here, including one
        // from findCallerElement, gives a single-space prefix instead.
        StackTraceElement caller = findCallerElement();
        String className = caller.getClassName();
        final int dot = className.lastIndexOf('.');
        if (dot != -1) {
          // Keeps the simple name, e.g. "a.b.Foo" becomes "Foo".
          className = className.substring(dot + 1);
        }
        callerInfo = "[" + className + "." + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
        // Pads the prefix to 51 characters, e.g. a 30-character prefix gets 21 spaces. Longer
        // prefixes are left unchanged.
        if (callerInfo.length() < 51) {
          callerInfo += padding.substring(0, 51 - callerInfo.length());
        }
      } catch (Exception ignored) {
        callerInfo = " ";
      }
      message = callerInfo + message;
      // The caller is already named in the message, so the tag is fixed.
      tag = "Lookout";
    }

    // equals is called on INSTANCE, so a null t is fine here.
    if (HandledLogEntry.INSTANCE.equals(t)) {
      String handledMessage = message;
      if (level == android.util.Log.WARN) {
        handledMessage = "Warn: " + handledMessage;
      } else if (level == android.util.Log.INFO) {
        handledMessage = "Info: " + handledMessage;
      }
      HandledExceptionLoggerFactory.get().log(handledMessage);
      if (isLoggable(level)) {
        // Console output for handled entries has no Warn/Info prefix and no stack trace.
        android.util.Log.println(level, tag, message);
      }
    } else {
      if (isLoggable(level)) {
        String consoleMessage = message;
        if (t != null) {
          consoleMessage += ": " + android.util.Log.getStackTraceString(t);
        }
        android.util.Log.println(level, tag, consoleMessage);
      }
      // The file threshold is separate from consoleLevel, so a message can reach the file without
      // reaching logcat, or the reverse.
      if (fileEnabled && level >= fileLevel) {
        String fileMessage = message;
        if (t != null) {
          fileMessage += ": " + android.util.Log.getStackTraceString(t);
        }

        // map the Android log level to a java.util.logging level
        Level recordLevel = null;
        switch (level) {
          case android.util.Log.VERBOSE:
            recordLevel = Level.FINEST;
            break;
          case android.util.Log.DEBUG:
            recordLevel = Level.FINE;
            break;
          case android.util.Log.INFO:
            recordLevel = Level.INFO;
            break;
          case android.util.Log.WARN:
            recordLevel = Level.WARNING;
            break;
          case android.util.Log.ERROR:
            recordLevel = Level.SEVERE;
            break;
        }

        LogRecord record = new LogRecord(recordLevel, fileMessage);
        // offer never blocks. A full queue loses this record.
        if (!logQueue.offer(record)) {
          recordException("Adding to log file queue failed", null);
        }
      }
      // Only ERROR goes to Crashlytics, and never from the handled-entry branch.
      if (crashlyticsEnabled && level == android.util.Log.ERROR) {
        recordException(message, t);
      }
    }
  }

  /**
   * This controls console output only. File output is checked separately in log2.
   */
  public static boolean isLoggable(int level) {
    return consoleEnabled && level >= consoleLevel;
  }

  /**
   * Wraps message, with t as the cause when given, in a new Exception. The trace is trimmed to
   * start at the first frame outside ignoredLoggerClasses, so reports point at the caller.
   */
  public static void recordException(String message, Throwable t) {
    Throwable stripped = t == null ? new Exception(message) : new Exception(message, t);
    StackTraceElement[] originalElements = stripped.getStackTrace();
    // drop the top elements if they are from our logging classes
    for (int i = 0; i < originalElements.length; i++) {
      StackTraceElement element = originalElements[i];
      if (!ignoredLoggerClasses.contains(element.getClassName())) {
        // i == 0 means there is nothing to drop and no copy is made. Example: 10 frames with 3
        // ignored gives a 7-frame trace. If every frame is ignored, the trace stays whole.
        if (i != 0) {
          StackTraceElement[] replacementElements = new StackTraceElement[originalElements.length - i];
          System.arraycopy(originalElements, i, replacementElements, 0, replacementElements.length);
          originalElements = replacementElements;
        }
        break;
      }
    }
    stripped.setStackTrace(originalElements);

    // Crashlytics is reached by reflection. A failure is logged at info level and not rethrown.
    if (CrashlyticsReflection.crashlyticsAvailable) {
      try {
        // The instance getter is static, hence the null receiver.
        Object crashlytics = CrashlyticsReflection.getInstanceMethod.invoke(null, (Object[]) null);
        CrashlyticsReflection.recordExceptionMethod.invoke(crashlytics, stripped);
      } catch (Exception e) {
        CrashlyticsReflection.logger.info("Lookout", "Failed to log to Crashlytics: " + e.getMessage());
      }
    }
  }

  /**
   * Finds the first frame of this class, then the first a_2 frame after it. It returns the next
   * frame, skipping one frame whose class name contains the wrapper string checked below. If that
   * pattern is never completed, it falls back to elements[0].
   */
  public static StackTraceElement findCallerElement() {
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
    boolean slf4jFound = false;
    boolean mainFound = false;
    boolean loggerFound = false;
    for (StackTraceElement element: elements) {
      if (!slf4jFound) {
        // keep iterating until this class is found
        if (LookoutLogger2.class.getName().equals(element.getClassName())) {
          slf4jFound = true;
        }
      // we have found this class
      } else if (!mainFound) {
        // keep iterating until main logger is found
        if (com.peltara.shaded.slf4j.impl.LookoutLogger.class.getName().equals(element.getClassName())) {
          mainFound = true;
        }
      // we have found main logger
      } else if (!loggerFound && element.getClassName().contains("LookoutLoggerAdapterWrapper")) {
        // keep iterating until logger is found
        loggerFound = true;
      // we have found the logger
      } else {
        // keep iterating until the caller is found
        return element;
      }
    }
    // something went wrong, just return the first element
    return elements[0];
  }

}
