package com.peltara.scan;

/** The state of one scan: its listeners, factories, properties and the assertions recorded. */
public interface IScanContext {

  Object getProperty(String name);

  void setProperty(String name, Object value);

  void resetAssertions();
}
