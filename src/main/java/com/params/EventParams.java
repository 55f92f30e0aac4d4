/*
 * Collects typed analytics parameters in one map per value type, keyed by name. Only String values
 * have a chained put; the other types are added through the getters, which hand out the live maps
 * rather than copies.
 */
package com.params;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters of an analytics event, one map per value type.
 */
public class EventParams {
    private final Map<String, CharSequence> charSequences = new HashMap<>();
    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, Character> chars = new HashMap<>();
    private final Map<String, Integer> ints = new HashMap<>();
    private final Map<String, Long> longs = new HashMap<>();
    private final Map<String, Float> floats = new HashMap<>();
    private final Map<String, Double> doubles = new HashMap<>();
    private final Map<String, Boolean> booleans = new HashMap<>();

    public static EventParams create() {
        return new EventParams();
    }

    public EventParams put(String key, String value) {
        strings.put(key, value);
        return this;
    }

    public Map<String, CharSequence> getCharSequences() {
        return charSequences;
    }

    public Map<String, String> getStrings() {
        return strings;
    }

    public Map<String, Character> getChars() {
        return chars;
    }

    public Map<String, Integer> getInts() {
        return ints;
    }

    public Map<String, Long> getLongs() {
        return longs;
    }

    public Map<String, Float> getFloats() {
        return floats;
    }

    public Map<String, Double> getDoubles() {
        return doubles;
    }

    public Map<String, Boolean> getBooleans() {
        return booleans;
    }

    /**
     * All params sorted by key, e.g. {id=g1, level=3}.
     */
    @Override
    public String toString() {
        // TreeMap sorts the keys, and each later putAll overwrites an earlier one, so a key in two
        // maps keeps the later map's value: level=3 in ints and level=true in booleans prints as
        // level=true.
        Map<String, Object> all = new TreeMap<>();
        all.putAll(charSequences);
        all.putAll(strings);
        all.putAll(chars);
        all.putAll(ints);
        all.putAll(longs);
        all.putAll(floats);
        all.putAll(doubles);
        all.putAll(booleans);
        return all.toString();
    }
}
