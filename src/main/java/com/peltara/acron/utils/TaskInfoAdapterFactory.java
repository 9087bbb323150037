package com.peltara.acron.utils;

import com.google.gson.reflect.TypeToken;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;

/**
 * Factory class for creating Json adapters for {@link TaskInfo} class
 */
public abstract class TaskInfoAdapterFactory implements TypeAdapterFactory {

  /**
   * Return a json adapter for {@link TaskInfo} class
   */
  @Override
  public abstract <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);

  /**
   * Return an instance of TaskInfoAdapterFactory.
   */
  public static TaskInfoAdapterFactory create() {
    // Always returns a TaskInfoTypeAdapterFactory, which serves only TaskInfo and its subtypes.
    return new TaskInfoTypeAdapterFactory();
  }
}
