/*
 * Reads and writes JSON through one shared Jackson ObjectMapper; SneakyThrows lets Jackson's
 * checked exceptions escape unchecked, so callers see parse failures without declaring them.
 */
package com.evritix.ideaplugin.easytesting.core.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.SneakyThrows;

/**
 * json工具类
 */
public class JsonUtils {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @SneakyThrows
    public static <T> T parseObject(String text, Class<T> clazz) {
        return OBJECT_MAPPER.readValue(text, clazz);
    }

    @SneakyThrows
    public static String toJSONString(Object object) {
        return OBJECT_MAPPER.writeValueAsString(object);
    }
}
