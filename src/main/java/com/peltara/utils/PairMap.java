package com.peltara.utils;

import com.peltara.utils.tuple.Pair;

import java.util.HashMap;

/**
 * PairMap is a HashMap whose keys are pairs of strings
 *
 */
public final class PairMap extends HashMap<Pair<String, String>,Object> {
}
