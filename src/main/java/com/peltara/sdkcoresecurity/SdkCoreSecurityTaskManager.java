package com.peltara.sdkcoresecurity;

import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry.TaskType;
import java.util.Set;

/**
 * Starts and stops the SDK's background tasks.
 */
public interface SdkCoreSecurityTaskManager {

    void initializeAllTasks();

    void initializeTasks(Set<TaskType> set);

    void stopAllTasks();
}
