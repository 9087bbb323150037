package com.peltara.sdkcoresecurity.internal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of keeping track of members who have requested membership in tasks that must only be run
 * by one member.
 */
public final class StartupTaskRegistryImpl implements SdkCoreSecurityStartupTaskRegistry {

    /**
     * Every TaskType has a non-null set from construction and after clearMemberships. Because
     * these are sets, adding the same member twice has no further effect.
     */
    public final HashMap<TaskType, Set<MemberType>> membershipsByTask;

    /**
     * Constructor for StartUpTaskRegistry
     * Initialized so that every task will have no members.
     */
    public StartupTaskRegistryImpl() {
        membershipsByTask = new HashMap<>();
        TaskType[] tasks = TaskType.values();

        for (TaskType task : tasks) {
            membershipsByTask.put(task, new HashSet<MemberType>());
        }
    }

    /**
     * Explicitly asks for membership in running specific task
     *
     * @param taskType - TaskType to which it is requesting membership
     * @param memberType - MemberType that requests membership
     */
    @Override
    public final void addMembership(TaskType taskType, MemberType memberType) {
        // Wrapping the member in a one-element set gives the same result as adding it directly.
        // The stored set is changed in place, so the put stores the same reference again.
        Set<MemberType> member = new HashSet<>();

        member.add(memberType);
        Set<MemberType> previousMembers = membershipsByTask.get(taskType);
        previousMembers.addAll(member);
        membershipsByTask.put(taskType, previousMembers);

    }

    /**
     * Removes membership in a task so SDK member will no longer run it
     *
     * @param taskType - TaskType to which it is removing membership
     * @param memberType - MemberType that no longer requests membership
     */
    @Override
    public final void removeMembership(TaskType taskType, MemberType memberType) {
        Set<MemberType> member = new HashSet<>();
        member.add(memberType);
        Set<MemberType> previousMembers = membershipsByTask.get(taskType);
        // Removing a member that was never added leaves the set unchanged.
        previousMembers.removeAll(member);
        membershipsByTask.put(taskType, previousMembers);
    }

    /**
     * Removes multiple members from a specific task so that SDK members will no longer run it
     *
     * @param taskType - TaskType to which it is removing membership
     * @param memberTypes - set of MemberTypes that no longer requests membership
     */
    @Override
    public final void removeMembership(TaskType taskType, Set<MemberType> memberTypes) {
        Set<MemberType> previousMembers = membershipsByTask.get(taskType);
        // The argument must be non-null, since removeAll throws on null.
        previousMembers.removeAll(memberTypes);
        membershipsByTask.put(taskType, previousMembers);
    }

    /**
     * Explicitly asks for membership in running several tasks
     *
     * @param taskTypes - TaskTypes to which it requests membership
     * @param memberType - MemberType that adds membership
     */
    @Override
    public final void addMembership(Set<TaskType> taskTypes, MemberType memberType) {
        // An empty task set changes nothing.
        for (TaskType taskType : taskTypes) {
            Set<MemberType> membershipsByTasks = new HashSet<>();
            membershipsByTasks.add(memberType);
            Set<MemberType> previousMembers = membershipsByTask.get(taskType);
            previousMembers.addAll(membershipsByTasks);
            membershipsByTask.put(taskType, previousMembers);
        }
    }

    /**
     * Explicitly asks for membership in running several tasks
     *
     * @param taskTypes - TaskTypes to which it requests membership
     * @param memberTypes - MemberTypes that adds membership
     */
    @Override
    public final void addMembership(Set<TaskType> taskTypes, Set<MemberType> memberTypes) {
        for (TaskType taskType : taskTypes) {
            Set<MemberType> previousMembers = membershipsByTask.get(taskType);
            previousMembers.addAll(memberTypes);
            membershipsByTask.put(taskType, previousMembers);
        }
    }

    /**
     * Returns whether there are members that request membership in a specific task
     *
     * @param taskType - TaskType that is being queried
     * @return = true if there are members
     */
    @Override
    public final boolean hasMembership(TaskType taskType) {
        // taskType must be non-null: null has no entry, and the lookup result is dereferenced.
        return !membershipsByTask.get(taskType).isEmpty();
    }

    /**
     * Clears all tasks, so that no memberships from previous participation remain.
     */
    @Override
    public final void clearMemberships() {
        TaskType[] taskTypes = TaskType.values();
        for (TaskType task : taskTypes) {
            // New sets replace the old ones, so sets read earlier through the public field are no
            // longer the stored ones.
            membershipsByTask.put(task, new HashSet<MemberType>());
        }
    }

    /**
     * Adds several members to a task
     *
     * @param taskType - TaskType to which the members are added
     * @param memberTypes - MemberType set being added to the task
     */
    @Override
    public final void addMembership(TaskType taskType, Set<MemberType> memberTypes) {
        Set<MemberType> previousMembers = membershipsByTask.get(taskType);
        previousMembers.addAll(memberTypes);
        membershipsByTask.put(taskType, previousMembers);
    }
}
