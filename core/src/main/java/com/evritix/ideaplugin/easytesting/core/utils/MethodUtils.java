/*
 * Turns the parameter descriptions of a MethodInvokeData into Class objects and values for a
 * reflective call. resolveParamTypes maps each recorded class name to a Class, in map order.
 * parseValue turns one parameter's text into an object: basic types are parsed name by name in
 * parseBasicType, enums are matched by constant name, and other classes are read from JSON.
 * Primitive and array names are resolved through the inherited ReflectionUtils helpers.
 */
package com.evritix.ideaplugin.easytesting.core.utils;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.EnumUtil;
import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.core.rpc.entity.MethodInvokeData;
import com.evritix.ideaplugin.easytesting.core.rpc.entity.MethodParameter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

/**
 * 方法工具类
 */
@Slf4j
public class MethodUtils extends ReflectionUtils {

    public static boolean isStaticMethod(Method method) {
        return Modifier.isStatic(method.getModifiers());
    }

    /**
     * 解析请求参数类型
     * @param methodInvokeData 参数信息
     * @return 参数类型
     */
    public static Class<?>[] resolveParamTypes(MethodInvokeData methodInvokeData) {
        // Iteration follows the LinkedHashMap's insertion order, which must match the target
        // method's declared parameter order.
        LinkedHashMap<String, MethodParameter> parameterMap = methodInvokeData.getParameterMap();
        if (CollectionUtil.isEmpty(parameterMap)) {
            return new Class[0];
        }
        return parameterMap.values()
                .stream()
                .map(MethodParameter::getClassQualifiedName)
                .map(className -> {
                    try {
                        // Class.forName cannot load a primitive name such as int, so primitives
                        // come from the name table, and a name ending in [] such as
                        // java.lang.String[] is built by getArrayClass.
                        if (isJavaBasicType(className)) {
                            return getJavaBasicClass(className);
                        }
                        if (isArrayClass(className)) {
                            return getArrayClass(className);
                        }
                        return Class.forName(className);
                    } catch (ClassNotFoundException e) {
                        // An unknown class fails the whole resolution rather than leaving a null
                        // in the array.
                        throw new IllegalArgumentException("Easy-Testing -> class : " + className + " not found", e);
                    }
                })
                .collect(Collectors.toList())
                .toArray(new Class[0]);
    }

    public static Object parseValue(MethodParameter methodParameter) {
        if (methodParameter.isBasicType()) {
            return parseBasicType(methodParameter);
        }
        try {
            String classQualifiedName = methodParameter.getClassQualifiedName();
            Class clazz;
            // Array names such as int[] are built from their component type, because Class.forName
            // does not accept that source-style form.
            if (isArrayClass(classQualifiedName)) {
                clazz = getArrayClass(classQualifiedName);
            } else {
                clazz = Class.forName(classQualifiedName);
            }
            if (clazz.isEnum()) {
                // Enum values are matched by constant name rather than parsed as JSON, so the
                // value is the bare name.
                return EnumUtil.fromString(clazz, methodParameter.getValue());
            }
            // A bean is parsed from JSON text with Jackson; malformed text throws unchecked from
            // there rather than giving null.
            return JsonUtils.parseObject(methodParameter.getValue(), clazz);
        } catch (ClassNotFoundException e) {
            // An unknown class gives null here, unlike resolveParamTypes, which throws.
            return null;
        }
    }

    public static Object parseBasicType(MethodParameter methodParameter) {
        if (!methodParameter.isBasicType()) {
            return null;
        }
        // For int, an empty value gives 0 from the primitive default; for java.lang.Integer the
        // same empty value passes this test and returns null just below.
        if (isJavaBasicType(methodParameter.getClassQualifiedName())
                && StrUtil.isBlank(methodParameter.getValue())) {
            return getJavaBasicTypeDefaultValue(methodParameter.getClassQualifiedName());
        }
        if (StrUtil.isBlank(methodParameter.getValue())) {
            return null;
        }
        if ("java.lang.Class".equals(methodParameter.getClassQualifiedName())) {
            try {
                return Class.forName(methodParameter.getValue());
            } catch (ClassNotFoundException e) {
                // A value naming a class that cannot be loaded is logged and gives null instead of
                // failing.
                log.error("Easy-Testing -> class : {} not found", methodParameter.getValue());
                return null;
            }
        } else if ("java.lang.String".equals(methodParameter.getClassQualifiedName())
                || "java.lang.CharSequence".equals(methodParameter.getClassQualifiedName())) {
            return methodParameter.getValue();
        } else if ("java.lang.Integer".equals(methodParameter.getClassQualifiedName())
                || "int".equals(methodParameter.getClassQualifiedName())) {
            // "42" gives 42, while text that is not a whole number, such as "4.2", throws
            // NumberFormatException, which is not caught here.
            return new Integer(methodParameter.getValue());
        } else if ("java.lang.Double".equals(methodParameter.getClassQualifiedName())
                || "double".equals(methodParameter.getClassQualifiedName())) {
            return new Double(methodParameter.getValue());
        } else if ("java.lang.Float".equals(methodParameter.getClassQualifiedName())
                || "float".equals(methodParameter.getClassQualifiedName())) {
            return new Float(methodParameter.getValue());
        } else if ("java.lang.Short".equals(methodParameter.getClassQualifiedName())
                || "short".equals(methodParameter.getClassQualifiedName())) {
            return new Short(methodParameter.getValue());
        } else if ("java.lang.Long".equals(methodParameter.getClassQualifiedName())
                || "long".equals(methodParameter.getClassQualifiedName())) {
            return new Long(methodParameter.getValue());
        } else if ("java.lang.Character".equals(methodParameter.getClassQualifiedName())
                || "char".equals(methodParameter.getClassQualifiedName())) {
            // Only the first character is kept, so "ab" gives 'a'.
            return methodParameter.getValue().charAt(0);
        } else if ("java.math.BigDecimal".equals(methodParameter.getClassQualifiedName())) {
            return new BigDecimal(methodParameter.getValue());
        } else if ("java.lang.Boolean".equals(methodParameter.getClassQualifiedName())
                || "boolean".equals(methodParameter.getClassQualifiedName())) {
            // Only true in any letter case gives true; any other non-blank text gives false.
            return Boolean.valueOf(methodParameter.getValue());
        }
        // A basic type whose name matches none of the branches above gives null.
        return null;
    }

}
