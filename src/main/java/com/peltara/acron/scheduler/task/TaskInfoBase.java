/*
 * Gson serialization for task records, plus a thin abstract layer between TaskInfoValue and the
 * concrete AnimatedView. The nested TaskInfoTypeAdapter writes a TaskInfo as a JSON object of
 * twenty properties and reads such an object back into a new AnimatedView. Property names are not
 * literals; they are strings fetched from NativeCore.lookup by numeric id. Delegate adapters for
 * each value type are fetched from the supplied Gson on first use and cached in fields that read
 * and write share.
 */
package com.peltara.acron.scheduler.task;

import java.io.IOException;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.Gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.strings.NativeCore;

/**
 * Adds no state of its own; every argument goes straight to TaskInfoValue, which does the null
 * checks.
 */
public abstract class TaskInfoBase extends TaskInfoValue {

  public TaskInfoBase(String executorFactoryClassName, long id, String tag, Date scheduledAt, TaskExtra extras,
      int networkType, int batteryStatus, int backoffPolicy, boolean requiresCharging, boolean requiresDeviceIdle,
      boolean persisted, long minLatencyMillis, boolean periodic, long intervalMillis, long initialBackoffMillis,
      long maxLatencyMillis, boolean earlyConstraint, boolean lateConstraint, boolean backoffPolicySet,
      boolean constraints) {
    super(executorFactoryClassName, id, tag, scheduledAt, extras, networkType, batteryStatus, backoffPolicy,
        requiresCharging, requiresDeviceIdle, persisted, minLatencyMillis, periodic, intervalMillis,
        initialBackoffMillis, maxLatencyMillis, earlyConstraint, lateConstraint, backoffPolicySet, constraints);
  }

  /**
   * A raw TypeAdapter, so write accepts any Object and read returns Object, which callers must
   * cast to TaskInfo. Each use copies a volatile cache field into a local before checking it, so
   * one instance can be shared by threads.
   */
  public static final class TaskInfoTypeAdapter extends TypeAdapter {
    /**
     * These caches stay null until the first property of that type is written or read. If two
     * threads race, both may call gson.getAdapter and store the result, but each writes with its
     * own local copy, so the only cost is a repeated lookup.
     */
    public volatile TypeAdapter<String> stringAdapter;
    public volatile TypeAdapter<Long> longAdapter;
    public volatile TypeAdapter<Date> dateAdapter;
    public volatile TypeAdapter<TaskExtra> taskExtraAdapter;
    public volatile TypeAdapter<Integer> integerAdapter;
    public volatile TypeAdapter<Boolean> booleanAdapter;
    /**
     * All delegates come from this Gson, so its settings, such as the date format, shape the JSON.
     */
    public final Gson gson;

    public TaskInfoTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter out, Object o) throws IOException {
      // Anything that is not a TaskInfo fails this cast with ClassCastException. A null passes the
      // cast and takes the out.nullValue() branch below.
      TaskInfo value = (TaskInfo) o;
      if (value == null) {
        out.nullValue();
        return;
      }
      // Properties are written in constructor parameter order, each name coming from
      // NativeCore.lookup with its own id.
      out.beginObject();
      out.name(NativeCore.lookup(123239327));
      // The four reference properties (executor factory class name, tag, scheduledAt, extras)
      // become JSON null when absent. The name is still written, so the key always appears.
      if (value.getExecutorFactoryClassName() == null) {
        out.nullValue();
      } else {
        // Reading the field once into a local means the check and the write use the same adapter.
        // The String adapter is shared with the tag property below.
        TypeAdapter<String> string_adapter = this.stringAdapter;
        if (string_adapter == null) {
          this.stringAdapter = string_adapter = this.gson.getAdapter(String.class);
        }
        string_adapter.write(out, value.getExecutorFactoryClassName());
      }
      out.name(NativeCore.lookup(1957402916));
      // The sixteen primitive properties are boxed for the Long, Integer and Boolean adapters;
      // they can never be null, so they are written unconditionally.
      TypeAdapter<Long> long_adapter = this.longAdapter;
      if (long_adapter == null) {
        this.longAdapter = long_adapter = this.gson.getAdapter(Long.class);
      }
      long_adapter.write(out, value.getId());
      out.name(NativeCore.lookup(900240603));
      if (value.getTag() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> string_adapter1 = this.stringAdapter;
        if (string_adapter1 == null) {
          this.stringAdapter = string_adapter1 = this.gson.getAdapter(String.class);
        }
        string_adapter1.write(out, value.getTag());
      }
      out.name(NativeCore.lookup(1998274430));
      if (value.getScheduledAt() == null) {
        out.nullValue();
      } else {
        TypeAdapter<Date> date_adapter = this.dateAdapter;
        if (date_adapter == null) {
          this.dateAdapter = date_adapter = this.gson.getAdapter(Date.class);
        }
        // Date text is whatever the Gson Date adapter produces for this Gson instance.
        date_adapter.write(out, value.getScheduledAt());
      }
      out.name(NativeCore.lookup(1236171159));
      if (value.getExtras() == null) {
        out.nullValue();
      } else {
        TypeAdapter<TaskExtra> taskExtra_adapter = this.taskExtraAdapter;
        if (taskExtra_adapter == null) {
          this.taskExtraAdapter = taskExtra_adapter = this.gson.getAdapter(TaskExtra.class);
        }
        // Extras are written as a nested value by whatever adapter Gson resolves for TaskExtra.
        taskExtra_adapter.write(out, value.getExtras());
      }
      out.name(NativeCore.lookup(1545501889));
      // One Integer adapter serves networkType, batteryStatus and backoffPolicy. Within one call,
      // only the first of them can find the field empty.
      TypeAdapter<Integer> integer_adapter = this.integerAdapter;
      if (integer_adapter == null) {
        this.integerAdapter = integer_adapter = this.gson.getAdapter(Integer.class);
      }
      integer_adapter.write(out, value.getNetworkType());
      out.name(NativeCore.lookup(875973360));
      TypeAdapter<Integer> integer_adapter1 = this.integerAdapter;
      if (integer_adapter1 == null) {
        this.integerAdapter = integer_adapter1 = this.gson.getAdapter(Integer.class);
      }
      integer_adapter1.write(out, value.getBatteryStatus());
      out.name(NativeCore.lookup(78440717));
      TypeAdapter<Integer> integer_adapter2 = this.integerAdapter;
      if (integer_adapter2 == null) {
        this.integerAdapter = integer_adapter2 = this.gson.getAdapter(Integer.class);
      }
      integer_adapter2.write(out, value.getBackoffPolicy());
      out.name(NativeCore.lookup(488430361));
      // Flags go out as JSON true or false, not as the 1/0 ints used in the Parcel form.
      TypeAdapter<Boolean> boolean_adapter = this.booleanAdapter;
      if (boolean_adapter == null) {
        this.booleanAdapter = boolean_adapter = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter.write(out, value.isRequiresCharging());
      out.name(NativeCore.lookup(911988941));
      TypeAdapter<Boolean> boolean_adapter1 = this.booleanAdapter;
      if (boolean_adapter1 == null) {
        this.booleanAdapter = boolean_adapter1 = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter1.write(out, value.isRequiresDeviceIdle());
      out.name(NativeCore.lookup(1995657428));
      TypeAdapter<Boolean> boolean_adapter2 = this.booleanAdapter;
      if (boolean_adapter2 == null) {
        this.booleanAdapter = boolean_adapter2 = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter2.write(out, value.isPersisted());
      out.name(NativeCore.lookup(461812805));
      TypeAdapter<Long> long_adapter1 = this.longAdapter;
      if (long_adapter1 == null) {
        this.longAdapter = long_adapter1 = this.gson.getAdapter(Long.class);
      }
      // Millisecond values pass through the Long adapter, so any long serialization policy set on
      // this Gson applies to them.
      long_adapter1.write(out, value.getMinLatencyMillis());
      out.name(NativeCore.lookup(573288027));
      TypeAdapter<Boolean> boolean_adapter3 = this.booleanAdapter;
      if (boolean_adapter3 == null) {
        this.booleanAdapter = boolean_adapter3 = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter3.write(out, value.isPeriodic());
      out.name(NativeCore.lookup(1350753270));
      TypeAdapter<Long> long_adapter2 = this.longAdapter;
      if (long_adapter2 == null) {
        this.longAdapter = long_adapter2 = this.gson.getAdapter(Long.class);
      }
      long_adapter2.write(out, value.getIntervalMillis());
      out.name(NativeCore.lookup(1131758071));
      TypeAdapter<Long> long_adapter3 = this.longAdapter;
      if (long_adapter3 == null) {
        this.longAdapter = long_adapter3 = this.gson.getAdapter(Long.class);
      }
      long_adapter3.write(out, value.getInitialBackoffMillis());
      out.name(NativeCore.lookup(1899837542));
      TypeAdapter<Long> long_adapter4 = this.longAdapter;
      if (long_adapter4 == null) {
        this.longAdapter = long_adapter4 = this.gson.getAdapter(Long.class);
      }
      long_adapter4.write(out, value.getMaxLatencyMillis());
      out.name(NativeCore.lookup(1420635016));
      TypeAdapter<Boolean> boolean_adapter4 = this.booleanAdapter;
      if (boolean_adapter4 == null) {
        this.booleanAdapter = boolean_adapter4 = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter4.write(out, value.hasEarlyConstraint());
      out.name(NativeCore.lookup(120780532));
      TypeAdapter<Boolean> boolean_adapter5 = this.booleanAdapter;
      if (boolean_adapter5 == null) {
        this.booleanAdapter = boolean_adapter5 = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter5.write(out, value.hasLateConstraint());
      out.name(NativeCore.lookup(33762672));
      TypeAdapter<Boolean> boolean_adapter6 = this.booleanAdapter;
      if (boolean_adapter6 == null) {
        this.booleanAdapter = boolean_adapter6 = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter6.write(out, value.isBackoffPolicySet());
      out.name(NativeCore.lookup(1163674891));
      TypeAdapter<Boolean> boolean_adapter7 = this.booleanAdapter;
      if (boolean_adapter7 == null) {
        this.booleanAdapter = boolean_adapter7 = this.gson.getAdapter(Boolean.class);
      }
      boolean_adapter7.write(out, value.hasConstraints());
      // This closes the object opened by beginObject. An exception from any delegate leaves the
      // writer in the middle of the object.
      out.endObject();
    }

    @Override
    public Object read(JsonReader in) throws IOException {
      // A top-level JSON null reads as null, the counterpart of out.nullValue() in write.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // These defaults are used for any property that is missing or null in the input: null for
      // the four references, 0 for numbers and false for flags. The variable string collects the
      // value later passed as the executor factory class name.
      String string = null;
      long id = 0;
      String tag = null;
      Date scheduledAt = null;
      TaskExtra extras = null;
      int networkType = 0;
      int batteryStatus = 0;
      int backoffPolicy = 0;
      boolean requiresCharging = false;
      boolean requiresDeviceIdle = false;
      boolean persisted = false;
      long minLatencyMillis = 0;
      boolean periodic = false;
      long intervalMillis = 0;
      long initialBackoffMillis = 0;
      long maxLatencyMillis = 0;
      boolean earlyConstraint = false;
      boolean lateConstraint = false;
      boolean backoffPolicySet = false;
      boolean constraints = false;
      // Each name is compared against a fixed chain of lookup results; the first match reads the
      // value and continues the loop. A repeated name overwrites the earlier value, so an object
      // giving the id property 5 and then 9 yields id 9. Unmatched names have their whole value
      // skipped, nested content included.
      while (in.hasNext()) {
        String name = in.nextName();
        // A null value is consumed and ignored whatever its name, so the default stays in place.
        // For primitives this also avoids unboxing a null returned by the delegate.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // NativeCore.lookup is called again on every comparison. Matching all twenty properties
        // therefore costs 1+2+...+20 = 210 lookups, and each unknown name costs 20.
        if (NativeCore.lookup(406499159).equals(name)) {
          TypeAdapter<String> string_adapter = this.stringAdapter;
          if (string_adapter == null) {
            this.stringAdapter = string_adapter = this.gson.getAdapter(String.class);
          }
          string = string_adapter.read(in);
          continue;
        }
        if (NativeCore.lookup(1408083718).equals(name)) {
          TypeAdapter<Long> long_adapter = this.longAdapter;
          if (long_adapter == null) {
            this.longAdapter = long_adapter = this.gson.getAdapter(Long.class);
          }
          // The result is unboxed into the primitive. A value that cannot be read as a long makes
          // the adapter throw JsonSyntaxException instead of keeping the default.
          id = long_adapter.read(in);
          continue;
        }
        if (NativeCore.lookup(232854333).equals(name)) {
          TypeAdapter<String> string_adapter1 = this.stringAdapter;
          if (string_adapter1 == null) {
            this.stringAdapter = string_adapter1 = this.gson.getAdapter(String.class);
          }
          tag = string_adapter1.read(in);
          continue;
        }
        if (NativeCore.lookup(954523384).equals(name)) {
          TypeAdapter<Date> date_adapter = this.dateAdapter;
          if (date_adapter == null) {
            this.dateAdapter = date_adapter = this.gson.getAdapter(Date.class);
          }
          scheduledAt = date_adapter.read(in);
          continue;
        }
        if (NativeCore.lookup(1348576784).equals(name)) {
          TypeAdapter<TaskExtra> taskExtra_adapter = this.taskExtraAdapter;
          if (taskExtra_adapter == null) {
            this.taskExtraAdapter = taskExtra_adapter = this.gson.getAdapter(TaskExtra.class);
          }
          extras = taskExtra_adapter.read(in);
          continue;
        }
        if (NativeCore.lookup(1236796059).equals(name)) {
          TypeAdapter<Integer> integer_adapter = this.integerAdapter;
          if (integer_adapter == null) {
            this.integerAdapter = integer_adapter = this.gson.getAdapter(Integer.class);
          }
          // Non-integers or values outside int range make the Integer adapter throw
          // JsonSyntaxException rather than truncate.
          networkType = integer_adapter.read(in);
          continue;
        }
        if (NativeCore.lookup(1300357647).equals(name)) {
          TypeAdapter<Integer> integer_adapter1 = this.integerAdapter;
          if (integer_adapter1 == null) {
            this.integerAdapter = integer_adapter1 = this.gson.getAdapter(Integer.class);
          }
          batteryStatus = integer_adapter1.read(in);
          continue;
        }
        if (NativeCore.lookup(670334234).equals(name)) {
          TypeAdapter<Integer> integer_adapter2 = this.integerAdapter;
          if (integer_adapter2 == null) {
            this.integerAdapter = integer_adapter2 = this.gson.getAdapter(Integer.class);
          }
          backoffPolicy = integer_adapter2.read(in);
          continue;
        }
        if (NativeCore.lookup(306831389).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter = this.booleanAdapter;
          if (boolean_adapter == null) {
            this.booleanAdapter = boolean_adapter = this.gson.getAdapter(Boolean.class);
          }
          // The Gson Boolean adapter also accepts a string and parses it, so "true" reads as true
          // and "yes" reads as false.
          requiresCharging = boolean_adapter.read(in);
          continue;
        }
        if (NativeCore.lookup(1533774044).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter1 = this.booleanAdapter;
          if (boolean_adapter1 == null) {
            this.booleanAdapter = boolean_adapter1 = this.gson.getAdapter(Boolean.class);
          }
          requiresDeviceIdle = boolean_adapter1.read(in);
          continue;
        }
        if (NativeCore.lookup(245231872).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter2 = this.booleanAdapter;
          if (boolean_adapter2 == null) {
            this.booleanAdapter = boolean_adapter2 = this.gson.getAdapter(Boolean.class);
          }
          persisted = boolean_adapter2.read(in);
          continue;
        }
        if (NativeCore.lookup(141370802).equals(name)) {
          TypeAdapter<Long> long_adapter1 = this.longAdapter;
          if (long_adapter1 == null) {
            this.longAdapter = long_adapter1 = this.gson.getAdapter(Long.class);
          }
          minLatencyMillis = long_adapter1.read(in);
          continue;
        }
        if (NativeCore.lookup(531611406).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter3 = this.booleanAdapter;
          if (boolean_adapter3 == null) {
            this.booleanAdapter = boolean_adapter3 = this.gson.getAdapter(Boolean.class);
          }
          periodic = boolean_adapter3.read(in);
          continue;
        }
        if (NativeCore.lookup(778944312).equals(name)) {
          TypeAdapter<Long> long_adapter2 = this.longAdapter;
          if (long_adapter2 == null) {
            this.longAdapter = long_adapter2 = this.gson.getAdapter(Long.class);
          }
          intervalMillis = long_adapter2.read(in);
          continue;
        }
        if (NativeCore.lookup(1765401759).equals(name)) {
          TypeAdapter<Long> long_adapter3 = this.longAdapter;
          if (long_adapter3 == null) {
            this.longAdapter = long_adapter3 = this.gson.getAdapter(Long.class);
          }
          initialBackoffMillis = long_adapter3.read(in);
          continue;
        }
        if (NativeCore.lookup(1208096020).equals(name)) {
          TypeAdapter<Long> long_adapter4 = this.longAdapter;
          if (long_adapter4 == null) {
            this.longAdapter = long_adapter4 = this.gson.getAdapter(Long.class);
          }
          maxLatencyMillis = long_adapter4.read(in);
          continue;
        }
        if (NativeCore.lookup(2107186503).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter4 = this.booleanAdapter;
          if (boolean_adapter4 == null) {
            this.booleanAdapter = boolean_adapter4 = this.gson.getAdapter(Boolean.class);
          }
          earlyConstraint = boolean_adapter4.read(in);
          continue;
        }
        if (NativeCore.lookup(378874057).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter5 = this.booleanAdapter;
          if (boolean_adapter5 == null) {
            this.booleanAdapter = boolean_adapter5 = this.gson.getAdapter(Boolean.class);
          }
          lateConstraint = boolean_adapter5.read(in);
          continue;
        }
        if (NativeCore.lookup(398984877).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter6 = this.booleanAdapter;
          if (boolean_adapter6 == null) {
            this.booleanAdapter = boolean_adapter6 = this.gson.getAdapter(Boolean.class);
          }
          backoffPolicySet = boolean_adapter6.read(in);
          continue;
        }
        if (NativeCore.lookup(1438175095).equals(name)) {
          TypeAdapter<Boolean> boolean_adapter7 = this.booleanAdapter;
          if (boolean_adapter7 == null) {
            this.booleanAdapter = boolean_adapter7 = this.gson.getAdapter(Boolean.class);
          }
          constraints = boolean_adapter7.read(in);
          continue;
        }
        // Unknown property
        in.skipValue();
      }
      // The reader is at the closing brace here, because the loop ran until hasNext returned
      // false.
      in.endObject();
      // Always builds an AnimatedView, whichever TaskInfo type was written. If the executor
      // factory class name, tag, scheduledAt or extras is missing or null in the input, the
      // constructor throws NullPointerException instead of returning a partly filled task.
      return new AnimatedView(string, id, tag, scheduledAt, extras, networkType, batteryStatus, backoffPolicy,
          requiresCharging, requiresDeviceIdle, persisted, minLatencyMillis, periodic, intervalMillis,
          initialBackoffMillis, maxLatencyMillis, earlyConstraint, lateConstraint, backoffPolicySet, constraints);
    }

    @Override
    public String toString() {
      // Returns a fixed label from NativeCore.lookup, the same for every instance.
      return NativeCore.lookup(1465363039);
    }
  }
}
