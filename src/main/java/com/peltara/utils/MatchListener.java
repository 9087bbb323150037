package com.peltara.utils;

/** Told of each place where a pattern matches. */
public interface MatchListener {

  void matched(Pattern pattern, int position);
}
