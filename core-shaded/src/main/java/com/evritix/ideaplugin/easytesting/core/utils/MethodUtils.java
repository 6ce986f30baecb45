/*
 * Turns the parameter descriptions of a MethodInvokeData into Class objects and values for a
 * reflective call. resolveParamTypes maps each recorded class name to a Class, in map order.
 * parseValue turns one parameter's text into an object: basic types go through parseBasicType's
 * name-by-name parsing, enums are matched by constant name, and everything else is read as JSON
 * into the loaded class. Name lookups use helpers inherited from ReflectionUtils.
 */
package com.evritix.ideaplugin.easytesting.core.utils;

import com.evritix.ideaplugin.easytesting.core.rpc.entity.MethodInvokeData;
import com.evritix.ideaplugin.easytesting.core.rpc.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.shaded.cn.hutool.core.collection.CollectionUtil;
import com.evritix.ideaplugin.easytesting.shaded.cn.hutool.core.util.EnumUtil;
import com.evritix.ideaplugin.easytesting.shaded.cn.hutool.core.util.StrUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * method util
 *
 */
public class MethodUtils extends ReflectionUtils {

    private static final Logger log = LoggerFactory.getLogger(MethodUtils.class);

    /**
     * check if this method is static method
     */
    public static boolean isStaticMethod(Method method) {
        return Modifier.isStatic(method.getModifiers());
    }

    /**
     * resolve param types by MethodInvokeData
     */
    public static Class<?>[] resolveParamTypes(MethodInvokeData methodInvokeData) {
        // The map is a LinkedHashMap, so the types come out in the order the parameters were put
        // in, and that order must match the target method's declared order.
        LinkedHashMap<String, MethodParameter> parameterMap = methodInvokeData.getParameterMap();
        if (CollectionUtil.isEmpty(parameterMap)) {
            return new Class[0];
        }
        return parameterMap.values().stream().map(MethodParameter::getClassQualifiedName)
                .map(className -> {
                    try {
                        // Class.forName cannot load a primitive name such as int, and array names
                        // are handled separately, so both are checked before the plain lookup.
                        if (isJavaBasicType(className)) {
                            return getJavaBasicClass(className);
                        } else if (isArrayClass(className)) {
                            return getArrayClass(className);
                        } else {
                            return Class.forName(className);
                        }
                    } catch (ClassNotFoundException e) {
                        // An unknown class fails the whole resolution rather than leaving a null
                        // in the array.
                        throw new IllegalArgumentException("Easy-Testing -> class : " + className + " not found", e);
                    }
                }).collect(Collectors.toList()).toArray(new Class[0]);
    }

    /**
     * parse parameter value by param className and value
     */
    public static Object parseValue(MethodParameter methodParameter) {
        if (methodParameter.isBasicType()) {
            return parseBasicType(methodParameter);
        }
        try {
            String classQualifiedName = methodParameter.getClassQualifiedName();
            Class<?> clazz;
            if (isArrayClass(classQualifiedName)) {
                clazz = getArrayClass(classQualifiedName);
            } else {
                clazz = Class.forName(classQualifiedName);
            }
            // Enum values are matched by constant name rather than parsed as JSON, so the value is
            // the bare name.
            if (clazz.isEnum()) {
                return EnumUtil.fromString(clazz, methodParameter.getValue());
            }
            // Any other class is read from the value as JSON text via JsonUtils, so a bean
            // parameter expects an object literal.
            return JsonUtils.parseObject(methodParameter.getValue(), clazz);
        } catch (ClassNotFoundException e) {
            // An unknown class gives null here, unlike resolveParamTypes, which throws.
            return null;
        }
    }

    /**
     * parse the value of a basic type parameter; a blank value gives the primitive default or null
     */
    public static Object parseBasicType(MethodParameter methodParameter) {
        if (!methodParameter.isBasicType()) {
            return null;
        }
        // Blank text gives a default only for primitive names: int with an empty value gets that
        // type's default, while java.lang.Integer with the same value falls to the next branch and
        // gives null.
        if (isJavaBasicType(methodParameter.getClassQualifiedName()) && StrUtil.isBlank(methodParameter.getValue())) {
            return getJavaBasicTypeDefaultValue(methodParameter.getClassQualifiedName());
        } else if (StrUtil.isBlank(methodParameter.getValue())) {
            return null;
        } else if ("java.lang.Class".equals(methodParameter.getClassQualifiedName())) {
            try {
                // A value naming a class that cannot be loaded is logged and gives null instead of
                // failing the call.
                return Class.forName(methodParameter.getValue());
            } catch (ClassNotFoundException e) {
                log.error("Easy-Testing -> class : {} not found", methodParameter.getValue());
                return null;
            }
        } else if ("java.lang.String".equals(methodParameter.getClassQualifiedName())
                || "java.lang.CharSequence".equals(methodParameter.getClassQualifiedName())) {
            return methodParameter.getValue();
        } else if ("java.lang.Integer".equals(methodParameter.getClassQualifiedName())
                || "int".equals(methodParameter.getClassQualifiedName())) {
            // The value must be a whole number: "42" gives 42, while "4.2" makes the constructor
            // throw NumberFormatException, which is not caught here.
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
            // Boolean.valueOf is true only for true in any letter case; any other non-blank text,
            // such as yes, gives false.
            return Boolean.valueOf(methodParameter.getValue());
        }
        // A basic type whose name matches none of the branches above gives null.
        return null;
    }

}
