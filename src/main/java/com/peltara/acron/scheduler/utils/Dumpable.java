/*
 * Declares a single dump method that takes a prefix string; each implementer decides what it
 * outputs.
 */
package com.peltara.acron.scheduler.utils;

public interface Dumpable {
  void dump(String pref);
}
