package com.peltara.utils;

import java.util.ArrayList;

/** A byte pattern searched for in content, with the listeners told where it matches. */
public abstract class Pattern {

  public final ArrayList<MatchListener> listeners = new ArrayList<MatchListener>();

  public abstract byte[] getBytes();
}
