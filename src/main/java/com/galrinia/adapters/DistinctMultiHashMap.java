package com.galrinia.adapters;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Map from a key to a set of distinct values.
 */
public class DistinctMultiHashMap<K, V> extends HashMap<K, LinkedHashSet<V>> {
}
