package com.peltara.acron.scheduler.internal;

import com.peltara.acron.scheduler.task.TaskInfo;

/**
 * Builds a task's TaskInfo from its builder; schedulers take it as a collaborator so that the
 * build step can be replaced.
 */
public class TaskInfoBuildWrapper {

    public TaskInfo build(TaskInfo.Builder builder) {
        return builder.build();
    }
}
