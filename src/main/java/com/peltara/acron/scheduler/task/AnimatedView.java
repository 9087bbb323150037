/*
 * Immutable task record that can be sent through an Android Parcel; all of its state lives in
 * TaskInfoValue, reached through TaskInfoBase, and this class only adds the Parcelable side.
 * writeToParcel writes the twenty fields in a fixed order and CREATOR reads them back in that same
 * order. A Parcel carries no field names, so adding, removing or moving a field means changing
 * both places together.
 */
package com.peltara.acron.scheduler.task;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class AnimatedView extends TaskInfoBase {

  /**
   * Android finds this static field to rebuild instances. A null executor factory class name, tag,
   * date or extras read here makes the TaskInfoValue constructor throw NullPointerException.
   */
  public static final Parcelable.Creator<AnimatedView> CREATOR =
      new Parcelable.Creator<AnimatedView>() {
        @Override
        public AnimatedView createFromParcel(Parcel in) {

          // Only an int of exactly 1 counts as true. Extras are unparcelled with TaskInfo's class
          // loader, and the date comes back through Java serialization, matching
          // writeSerializable.
          return new AnimatedView(
              in.readString(),
              in.readLong(),
              in.readString(),
              (Date) in.readSerializable(),
              in.readParcelable(TaskInfo.class.getClassLoader()),
              in.readInt(), /* networkType */
              in.readInt(), /* batteryStatus */
              in.readInt(), /* backoffPolicy */
              in.readInt() == 1, /* requiresCharging */
              in.readInt() == 1, /* requiresDeviceIdle */
              in.readInt() == 1, /* persisted */
              in.readLong(), /* minLatencyMillis */
              in.readInt() == 1, /* periodic */
              in.readLong(), /* intervalMillis */
              in.readLong(), /* initialBackoffMillis */
              in.readLong(), /*  maxLatencyMillis */
              in.readInt() == 1, /* earlyConstraint */
              in.readInt() == 1, /* lateConstraint */
              in.readInt() == 1, /* backoffPolicySet */
              in.readInt() == 1 /* constraints */
          );
        }

        @Override
        public AnimatedView[] newArray(int size) {
          return new AnimatedView[size];
        }
      };

  public AnimatedView(String executorFactoryClassName, long id, String tag, Date scheduledAt, TaskExtra extras,
      int networkType, int batteryStatus, int backoffPolicy, boolean requiresCharging, boolean requiresDeviceIdle,
      boolean persisted, long minLatencyMillis, boolean periodic, long intervalMillis, long initialBackoffMillis,
      long maxLatencyMillis, boolean earlyConstraint, boolean lateConstraint, boolean backoffPolicySet,
      boolean constraints) {
    super(executorFactoryClassName, id, tag, scheduledAt, extras, networkType, batteryStatus, backoffPolicy,
        requiresCharging, requiresDeviceIdle, persisted, minLatencyMillis, periodic, intervalMillis,
        initialBackoffMillis, maxLatencyMillis, earlyConstraint, lateConstraint, backoffPolicySet, constraints);
  }

  @Override
  public int describeContents() {
    // 0 means no special objects, such as file descriptors, are flattened into the Parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The sequence here is the wire format: string, long, string, serializable date, parcelable
    // extras, three ints, three flags, a long, a flag, three longs and four flags.
    dest.writeString(getExecutorFactoryClassName());
    dest.writeLong(getId());
    dest.writeString(getTag());
    dest.writeSerializable(getScheduledAt());
    // The caller's write flags are passed on to the extras.
    dest.writeParcelable(getExtras(), flags);
    dest.writeInt(getNetworkType());
    dest.writeInt(getBatteryStatus());
    dest.writeInt(getBackoffPolicy());
    // true goes out as 1 and false as 0, matching the == 1 test in createFromParcel.
    dest.writeInt(isRequiresCharging() ? 1 : 0);
    dest.writeInt(isRequiresDeviceIdle() ? 1 : 0);
    dest.writeInt(isPersisted() ? 1 : 0);
    dest.writeLong(getMinLatencyMillis());
    dest.writeInt(isPeriodic() ? 1 : 0);
    dest.writeLong(getIntervalMillis());
    dest.writeLong(getInitialBackoffMillis());
    dest.writeLong(getMaxLatencyMillis());
    dest.writeInt(hasEarlyConstraint() ? 1 : 0);
    dest.writeInt(hasLateConstraint() ? 1 : 0);
    dest.writeInt(isBackoffPolicySet() ? 1 : 0);
    dest.writeInt(hasConstraints() ? 1 : 0);
  }
}
