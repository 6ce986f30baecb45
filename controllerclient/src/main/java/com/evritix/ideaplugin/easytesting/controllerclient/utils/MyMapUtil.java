/*
 * Flattens a map of lists into one consumer call per key and value; a key with an empty list
 * produces no calls.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.utils;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * map工具类
 */
public class MyMapUtil {

    /**
     * 对每个key的每个值执行consumer
     */
    public static <K, V> void forEachDeep(Map<K, ? extends List<V>> map, BiConsumer<K, V> consumer) {
        map.forEach((key, values) -> values.forEach(value -> consumer.accept(key, value)));
    }
}
