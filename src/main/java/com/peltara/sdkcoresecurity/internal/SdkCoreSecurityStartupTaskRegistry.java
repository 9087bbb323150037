package com.peltara.sdkcoresecurity.internal;

import java.util.Set;

/**
 * A task stays wanted while at least one member remains. hasMembership turns false only after the
 * last member is removed.
 */
public interface SdkCoreSecurityStartupTaskRegistry {

    /**
     * Add the member to a particular task that is meant to be run by a single member
     */
    void addMembership(TaskType taskType, MemberType memberType);

    /**
     * Add the member to tasks that are meant to be run by a single member
     */
    void addMembership(Set<TaskType> taskType, MemberType memberType);

    /**
     * Add the members to tasks that are meant to be run by a single member
     */
    void addMembership(Set<TaskType> taskType, Set<MemberType> memberType);

    /**
     * Remove a member from a particular task that is meant to be run by a single member
     */
    void removeMembership(TaskType taskType, MemberType memberType);

    /**
     * Remove the members from a particular task that is meant to be run by a single member
     */
    void removeMembership(TaskType taskType, Set<MemberType> memberType);

    /**
     * @return true if there are any members registered for this task
     */
    boolean hasMembership(TaskType taskType);

    /**
     * Clears this registry, removing all memberships.
     */
    void clearMemberships();

    /**
     * Add the members to a particular task that is meant to be run by a single member
     */
    void addMembership(TaskType task, Set<MemberType> memberTypes);

    /**
     * Enum for task types
     */
    enum TaskType {
        /**
         * StartupTaskManager switches on these values to start and stop tasks. A value with no
         * case there is marked started with nothing scheduled.
         */
        TELEMETRY_DEVICE_CHECK_IN,
        TELEMETRY_DEVICE_DATA,
        TELEMETRY_RISKY_CONFIG,
        TELEMETRY_PING_CHECK_IN,
        POLICY_FILE_FETCH,
        DEVICE_CONFIG_FETCH,
        TELEMETRY_MANIFEST,
        THREAT_SYNC
    }

    /**
     * Enum for members that can hold task memberships
     */
    enum MemberType {
        SDK_SECURITY, SDK_CORE_SECURITY, SDK_APP_SECURITY, SDK_NETWORK_SECURITY, SDK_DEVICE_SECURITY, SDK_ID_PRO_SECURITY
    }
}
