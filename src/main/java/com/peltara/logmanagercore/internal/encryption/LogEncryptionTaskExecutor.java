package com.peltara.logmanagercore.internal.encryption;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskScheduler;
import com.peltara.commonplatform.Components;
import com.peltara.logmanagercore.LogManagerComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Scheduled task. Each run encrypts every .log file in the configured log directory.
 */
public final class LogEncryptionTaskExecutor implements TaskExecutor {

  public static final Logger logger = LoggerFactory.getLogger(LogEncryptionTaskExecutor.class);
  public static final long ONE_MINUTE_IN_MILLIS = TimeUnit.MINUTES.toMillis(1);
  public static final long ONE_DAY_IN_MILLIS = TimeUnit.HOURS.toMillis(24);

  public final EncryptingFileWalker fileEncryptor;
  public final TaskScheduler taskScheduler;

  public LogEncryptionTaskExecutor(TaskScheduler scheduler) {
    Components.from(LogManagerComponent.class).logManagerProvider().getLogFileMaxSize();
    Components.from(LogManagerComponent.class).logManagerProvider().getMaxNumberOfLogFiles();
    // The directory path is read once, at construction, so later changes from the provider are not
    // seen here.
    String logFilesDirectoryPath =
        Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath();
    Components.from(LogManagerComponent.class).logManagerProvider().getLogFileMaxSize();
    Components.from(LogManagerComponent.class).logManagerProvider().getMaxNumberOfLogFiles();
    Components.from(LogManagerComponent.class).logManagerProvider().getLogFilesDirectoryPath();
    this.fileEncryptor =
        new EncryptingFileWalker(logFilesDirectoryPath);
    this.taskScheduler = scheduler;
  }

  @Override
  public final ExecutionResult onRunTask(ExecutionParams executionParams) {
    logger.info(NativeCore.decode(492051055));
    fileEncryptor.encryptLogFiles();
    return ExecutionResult.RESULT_SUCCESS;
  }

  @Override
  public final ExecutionResult onTaskConditionChanged(ExecutionParams executionParams) {
    return null;
  }
}
