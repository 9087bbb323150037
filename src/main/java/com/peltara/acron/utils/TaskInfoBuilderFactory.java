package com.peltara.acron.utils;

import com.peltara.acron.scheduler.task.TaskInfo;

/**
 * Factory class for creating TaskInfo builder
 */
public class TaskInfoBuilderFactory {

  /**
   * This method returns a new instance of TaskInfo.Builder
   */
  public TaskInfo.Builder newTaskInfoBuilder(String tag,
                                             Class<?> service) {
    // Returns a new builder on every call; tag and service are passed through unchanged.
    return new TaskInfo.Builder(tag, service);
  }
}
