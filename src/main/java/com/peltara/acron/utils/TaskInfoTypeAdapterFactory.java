package com.peltara.acron.utils;

import com.google.gson.reflect.TypeToken;
import com.peltara.acron.scheduler.task.TaskInfo;

import com.google.gson.TypeAdapter;
import com.google.gson.Gson;

/**
 * A factory class to provide Json adapters for {@link TaskInfo} class
 */
public final class TaskInfoTypeAdapterFactory extends TaskInfoAdapterFactory {

  @Override
  public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Matches TaskInfo and any subclass; null tells Gson this factory does not handle the type.
    if (TaskInfo.class.isAssignableFrom(type.getRawType())) {
      return (TypeAdapter<T>) TaskInfo.typeAdapter(gson);
    }
    return null;
  }
}
