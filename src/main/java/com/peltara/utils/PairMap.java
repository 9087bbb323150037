package com.peltara.utils;

import org.apache.commons.lang3.tuple.ImmutablePair;

import java.util.HashMap;

/**
 * PairMap is a HashMap whose keys are pairs of strings
 *
 */
public final class PairMap extends HashMap<ImmutablePair<String, String>,Object> {
}
