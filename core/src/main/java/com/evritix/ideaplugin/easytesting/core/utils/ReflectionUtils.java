/*
 * Resolves class names written in source style, such as int or java.lang.String[][], into Class
 * objects. Primitive names come from a fixed name table. Array names are built by stripping one []
 * and recursing through loadClass, and any other name goes to Class.forName.
 */
package com.evritix.ideaplugin.easytesting.core.utils;

import cn.hutool.core.util.ClassUtil;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 反射工具类，按类名解析java基本类型与数组类型
 */
public class ReflectionUtils {

    private static final String ARRAY_SUFFIX = "[]";

    /**
     * java基本类型名 -> 基本类型，如 int -> int.class
     */
    private static final Map<String, Class<?>> JAVA_BASIC_CLASS_MAP = Stream
            .of(byte.class, short.class, int.class, long.class, float.class, double.class, char.class, boolean.class)
            .collect(Collectors.toMap(Class::getName, Function.identity()));

    /**
     * The table is keyed by Class.getName, so its keys are the eight primitive names such as int
     * and boolean; void is not among them.
     */
    public static boolean isJavaBasicType(String className) {
        return JAVA_BASIC_CLASS_MAP.containsKey(className);
    }

    public static Class<?> getJavaBasicClass(String className) {
        return JAVA_BASIC_CLASS_MAP.get(className);
    }

    /**
     * java基本类型的默认值，如 int -> 0，boolean -> false
     */
    public static Object getJavaBasicTypeDefaultValue(String className) {
        return ClassUtil.getPrimitiveDefaultValue(getJavaBasicClass(className));
    }

    /**
     * 是否是数组类名，如 int[]、java.lang.String[][]
     */
    public static boolean isArrayClass(String className) {
        return className.endsWith(ARRAY_SUFFIX);
    }

    public static Class<?> getArrayClass(String className) throws ClassNotFoundException {
        // Strips one [], so java.lang.String[][] first resolves java.lang.String[], which in turn
        // resolves java.lang.String. An empty array of each component type then supplies the array
        // Class.
        String componentClassName = className.substring(0, className.length() - ARRAY_SUFFIX.length());
        return Array.newInstance(loadClass(componentClassName), 0).getClass();
    }

    /**
     * 按类名加载类：java基本类型、数组或全限定类名
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        if (isJavaBasicType(className)) {
            return getJavaBasicClass(className);
        }
        if (isArrayClass(className)) {
            return getArrayClass(className);
        }
        return Class.forName(className);
    }
}
