/*
 * Immutable holder for a task's twenty settings. Each field is final and set once in the
 * constructor, and the class supplies final getters plus value-based equals, hashCode and
 * toString. The four reference fields are null-checked on construction, so the getters never
 * return null and equals, hashCode and toString can dereference them without checks.
 */
package com.peltara.acron.scheduler.task;

import java.util.Date;

import text.StringBuilders;

import app.strings.NativeCore;

public abstract class TaskInfoValue extends TaskInfo {
  /**
   * The fields are public as well as reachable through the getters, and none can be reassigned
   * after construction.
   */
  public final String executorFactoryClassName;
  public final long id;
  public final String tag;
  public final Date scheduledAt;
  public final TaskExtra extras;
  public final int networkType;
  public final int batteryStatus;
  public final int backoffPolicy;
  public final boolean requiresCharging;
  public final boolean requiresDeviceIdle;
  public final boolean persisted;
  public final long minLatencyMillis;
  public final boolean periodic;
  public final long intervalMillis;
  public final long initialBackoffMillis;
  public final long maxLatencyMillis;
  public final boolean earlyConstraint;
  public final boolean lateConstraint;
  public final boolean backoffPolicySet;
  public final boolean constraints;

  public TaskInfoValue(String executorFactoryClassName, long id, String tag, Date scheduledAt, TaskExtra extras,
      int networkType, int batteryStatus, int backoffPolicy, boolean requiresCharging, boolean requiresDeviceIdle,
      boolean persisted, long minLatencyMillis, boolean periodic, long intervalMillis, long initialBackoffMillis,
      long maxLatencyMillis, boolean earlyConstraint, boolean lateConstraint, boolean backoffPolicySet,
      boolean constraints) {
    // Each required reference is checked before it is stored. The first null found throws
    // NullPointerException naming its getter, and no object is created.
    if (executorFactoryClassName == null) {
      throw new NullPointerException("Null getExecutorFactoryClassName");
    }
    this.executorFactoryClassName = executorFactoryClassName;
    // Primitives get no range check, so negative millis or unknown int codes are stored exactly as
    // given.
    this.id = id;
    if (tag == null) {
      throw new NullPointerException("Null getTag");
    }
    this.tag = tag;
    if (scheduledAt == null) {
      throw new NullPointerException("Null getScheduledAt");
    }
    this.scheduledAt = scheduledAt;
    if (extras == null) {
      throw new NullPointerException("Null getExtras");
    }
    this.extras = extras;
    this.networkType = networkType;
    this.batteryStatus = batteryStatus;
    this.backoffPolicy = backoffPolicy;
    this.requiresCharging = requiresCharging;
    this.requiresDeviceIdle = requiresDeviceIdle;
    this.persisted = persisted;
    this.minLatencyMillis = minLatencyMillis;
    this.periodic = periodic;
    this.intervalMillis = intervalMillis;
    this.initialBackoffMillis = initialBackoffMillis;
    this.maxLatencyMillis = maxLatencyMillis;
    this.earlyConstraint = earlyConstraint;
    this.lateConstraint = lateConstraint;
    this.backoffPolicySet = backoffPolicySet;
    this.constraints = constraints;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any TaskInfo through its getters, so an instance of another class holding
    // the same values counts as equal. The chain stops at the first difference, and reference
    // fields use equals, so two Dates for the same instant match.
    if (o instanceof TaskInfo) {
      TaskInfo that = (TaskInfo) o;
      return executorFactoryClassName.equals(that.getExecutorFactoryClassName())
          && id == that.getId()
          && tag.equals(that.getTag())
          && scheduledAt.equals(that.getScheduledAt())
          && extras.equals(that.getExtras())
          && networkType == that.getNetworkType()
          && batteryStatus == that.getBatteryStatus()
          && backoffPolicy == that.getBackoffPolicy()
          && requiresCharging == that.isRequiresCharging()
          && requiresDeviceIdle == that.isRequiresDeviceIdle()
          && persisted == that.isPersisted()
          && minLatencyMillis == that.getMinLatencyMillis()
          && periodic == that.isPeriodic()
          && intervalMillis == that.getIntervalMillis()
          && initialBackoffMillis == that.getInitialBackoffMillis()
          && maxLatencyMillis == that.getMaxLatencyMillis()
          && earlyConstraint == that.hasEarlyConstraint()
          && lateConstraint == that.hasLateConstraint()
          && backoffPolicySet == that.isBackoffPolicySet()
          && constraints == that.hasConstraints();
    }
    return false;
  }

  /**
   * All getters are final, so no subclass can report a value different from the field that equals,
   * hashCode and toString read.
   */
  @Override
  public final int getBackoffPolicy() {
    return backoffPolicy;
  }

  @Override
  public final int getBatteryStatus() {
    return batteryStatus;
  }

  @Override
  public final String getExecutorFactoryClassName() {
    return executorFactoryClassName;
  }

  @Override
  public final TaskExtra getExtras() {
    return extras;
  }

  @Override
  public final long getId() {
    return id;
  }

  @Override
  public final long getInitialBackoffMillis() {
    return initialBackoffMillis;
  }

  @Override
  public final long getIntervalMillis() {
    return intervalMillis;
  }

  @Override
  public final long getMaxLatencyMillis() {
    return maxLatencyMillis;
  }

  @Override
  public final long getMinLatencyMillis() {
    return minLatencyMillis;
  }

  @Override
  public final int getNetworkType() {
    return networkType;
  }

  @Override
  public final Date getScheduledAt() {
    return scheduledAt;
  }

  @Override
  public final String getTag() {
    return tag;
  }

  @Override
  public final boolean hasConstraints() {
    return constraints;
  }

  @Override
  public final boolean hasEarlyConstraint() {
    return earlyConstraint;
  }

  @Override
  public final boolean hasLateConstraint() {
    return lateConstraint;
  }

  @Override
  public final int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, so
    // both a field's value and its position affect the result. Overflow wraps around, and the
    // result only has to be deterministic.
    int h = 1;
    h *= 1000003;
    h ^= executorFactoryClassName.hashCode();
    h *= 1000003;
    // Longs are folded the way Long.hashCode does it, with the high and low 32 bits XORed. For
    // example, id 0x1_00000005 gives high 1 XOR low 5 = 4.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= tag.hashCode();
    h *= 1000003;
    h ^= scheduledAt.hashCode();
    h *= 1000003;
    h ^= extras.hashCode();
    h *= 1000003;
    h ^= networkType;
    h *= 1000003;
    h ^= batteryStatus;
    h *= 1000003;
    h ^= backoffPolicy;
    h *= 1000003;
    // Booleans contribute 1231 for true or 1237 for false, the values Boolean.hashCode uses.
    h ^= requiresCharging ? 1231 : 1237;
    h *= 1000003;
    h ^= requiresDeviceIdle ? 1231 : 1237;
    h *= 1000003;
    h ^= persisted ? 1231 : 1237;
    h *= 1000003;
    h ^= (int) ((minLatencyMillis >>> 32) ^ minLatencyMillis);
    h *= 1000003;
    h ^= periodic ? 1231 : 1237;
    h *= 1000003;
    h ^= (int) ((intervalMillis >>> 32) ^ intervalMillis);
    h *= 1000003;
    h ^= (int) ((initialBackoffMillis >>> 32) ^ initialBackoffMillis);
    h *= 1000003;
    h ^= (int) ((maxLatencyMillis >>> 32) ^ maxLatencyMillis);
    h *= 1000003;
    h ^= earlyConstraint ? 1231 : 1237;
    h *= 1000003;
    h ^= lateConstraint ? 1231 : 1237;
    h *= 1000003;
    h ^= backoffPolicySet ? 1231 : 1237;
    h *= 1000003;
    h ^= constraints ? 1231 : 1237;
    return h;
  }

  @Override
  public final boolean isBackoffPolicySet() {
    return backoffPolicySet;
  }

  @Override
  public final boolean isPeriodic() {
    return periodic;
  }

  @Override
  public final boolean isPersisted() {
    return persisted;
  }

  @Override
  public final boolean isRequiresCharging() {
    return requiresCharging;
  }

  @Override
  public final boolean isRequiresDeviceIdle() {
    return requiresDeviceIdle;
  }

  @Override
  public final String toString() {
    // Labels from NativeCore.lookup are interleaved with each field's value in declaration order.
    // The builder, the constraints flag and one last lookup string go to
    // StringBuilders.appendAndBuild, and its result is returned.
    return StringBuilders.appendAndBuild(new StringBuilder(NativeCore.lookup(818860595))
        .append(executorFactoryClassName).append(NativeCore.lookup(1995678888)).append(id)
        .append(NativeCore.lookup(1993079728)).append(tag).append(NativeCore.lookup(4474723)).append(scheduledAt)
        .append(NativeCore.lookup(383746581)).append(extras).append(NativeCore.lookup(1595324739)).append(networkType)
        .append(NativeCore.lookup(855230460)).append(batteryStatus).append(NativeCore.lookup(561188271))
        .append(backoffPolicy).append(NativeCore.lookup(1132441000)).append(requiresCharging)
        .append(NativeCore.lookup(1630277633)).append(requiresDeviceIdle).append(NativeCore.lookup(874824150))
        .append(persisted).append(NativeCore.lookup(254245799)).append(minLatencyMillis)
        .append(NativeCore.lookup(248529656)).append(periodic).append(NativeCore.lookup(638785254))
        .append(intervalMillis).append(NativeCore.lookup(603510744)).append(initialBackoffMillis)
        .append(NativeCore.lookup(81965462)).append(maxLatencyMillis).append(NativeCore.lookup(1378917775))
        .append(earlyConstraint).append(NativeCore.lookup(1351312266)).append(lateConstraint)
        .append(NativeCore.lookup(1160050973)).append(backoffPolicySet).append(NativeCore.lookup(1848554739)),
        constraints, NativeCore.lookup(1490986347));
  }

}
