package com.peltara.acron.utils;

import com.google.gson.reflect.TypeToken;

import l3.D_2;
import l3.E_2;
import l3.j_2;

/**
 * Factory class for creating Json adapters for {@link TaskInfo} class
 */
public abstract class TaskInfoAdapterFactory implements E_2 {

  /**
   * Return a json adapter for {@link TaskInfo} class
   */
  @Override
  public abstract <T> D_2<T> create(j_2 gson, TypeToken<T> type);

  /**
   * Return an instance of TaskInfoAdapterFactory.
   */
  public static TaskInfoAdapterFactory create() {
    // Always returns a TaskInfoTypeAdapterFactory, which serves only TaskInfo and its subtypes.
    return new TaskInfoTypeAdapterFactory();
  }
}
