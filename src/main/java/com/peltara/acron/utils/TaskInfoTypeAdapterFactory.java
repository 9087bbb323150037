package com.peltara.acron.utils;

import com.google.gson.reflect.TypeToken;
import com.peltara.acron.scheduler.task.TaskInfo;

import l3.D_2;
import l3.j_2;

/**
 * A factory class to provide Json adapters for {@link TaskInfo} class
 */
public final class TaskInfoTypeAdapterFactory extends TaskInfoAdapterFactory {

  @Override
  public final <T> D_2<T> create(j_2 gson, TypeToken<T> type) {
    // Matches TaskInfo and any subclass; null tells Gson this factory does not handle the type.
    if (TaskInfo.class.isAssignableFrom(type.getRawType())) {
      return (D_2<T>) TaskInfo.typeAdapter(gson);
    }
    return null;
  }
}
