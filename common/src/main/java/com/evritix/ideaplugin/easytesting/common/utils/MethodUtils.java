/*
 * Turns a MethodInvokeData's parameters into what reflection needs: a Class array for looking up
 * the method, and argument objects. resolveParamTypes and parseValue ask
 * MethodParameterResolverFactory for a resolver per parameter and give null when none matches.
 * parseBasicType instead checks the qualified type name against a fixed list of simple types.
 */
package com.evritix.ideaplugin.easytesting.common.utils;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.common.entity.MethodInvokeData;
import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.common.resolver.IMethodParameterResolver;
import com.evritix.ideaplugin.easytesting.common.resolver.MethodParameterResolverFactory;
import com.evritix.ideaplugin.easytesting.core.utils.ReflectionUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MethodUtils extends ReflectionUtils {

    private static final Logger log = LoggerFactory.getLogger(MethodUtils.class);


    /**
     * Static methods can be invoked reflectively with a null target object.
     */
    public static boolean isStaticMethod(Method method) {
        return Modifier.isStatic(method.getModifiers());
    }

    public static Class<?>[] resolveParamTypes(MethodInvokeData methodInvokeData) {
        LinkedHashMap<String, MethodParameter> parameterMap = methodInvokeData.getParameterMap();
        // No parameters gives an empty array, which matches a no-argument method.
        if (CollectionUtil.isEmpty(parameterMap)) {
            return new Class[0];
        }

        // Values keep the LinkedHashMap's insertion order. A parameter is dropped when it has no
        // resolver or when resolveType returns null, so the array can be shorter than the map.
        return parameterMap.values()
                .stream().map(methodParameter -> {
                    IMethodParameterResolver resolver = MethodParameterResolverFactory.getResolver(methodParameter);
                    if (Objects.isNull(resolver)) {
                        return null;
                    }

                    return resolver.resolveType(methodParameter);
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList())
                .toArray(new Class[0]);
    }

    /**
     * 转换为java bean
     * @param methodParameter
     * @return
     */
    public static Object parseValue(MethodParameter methodParameter) {
       // The result comes entirely from the resolver the factory picks; null means no resolver
       // matched.
       IMethodParameterResolver resolver = MethodParameterResolverFactory.getResolver(methodParameter);
        if (Objects.isNull(resolver)) {
            return null;
        }

        return resolver.resolveValue(methodParameter);
    }

    public static Object parseBasicType(MethodParameter methodParameter) {
        // Parameters not flagged as basic give null before their type name is looked at.
        if (!methodParameter.isBasicType()) {
            return null;
        }

        // For blank text under a name accepted by isJavaBasicType, the result comes from
        // getJavaBasicTypeDefaultValue. Every other blank value yields null just below.
        if (isJavaBasicType(methodParameter.getClassQualifiedName()) && StrUtil.isBlank(methodParameter.getValue())) {
            return getJavaBasicTypeDefaultValue(methodParameter.getClassQualifiedName());
        }

        if (StrUtil.isBlank(methodParameter.getValue())) {
            return null;
        }

        // The text is read as a fully qualified class name; an unknown name is logged and gives
        // null instead of throwing.
        if ("java.lang.Class".equals(methodParameter.getClassQualifiedName())) {
            try {
                return Class.forName(methodParameter.getValue());
            } catch (ClassNotFoundException e) {
                log.error("Easy-Testing -> class : {} not found", methodParameter.getValue());
                return null;
            }
        }

        if ("java.lang.String".equals(methodParameter.getClassQualifiedName()) || "java.lang.CharSequence".equals(methodParameter.getClassQualifiedName())) {
            return methodParameter.getValue();
        }

        // Each numeric branch covers both the wrapper name and the primitive name and parses
        // decimal text: "42" under int gives Integer 42. Malformed text throws
        // NumberFormatException out of this method.
        if ("java.lang.Integer".equals(methodParameter.getClassQualifiedName()) || "int".equals(methodParameter.getClassQualifiedName())) {
            return new Integer(methodParameter.getValue());
        }

        if ("java.lang.Double".equals(methodParameter.getClassQualifiedName()) || "double".equals(methodParameter.getClassQualifiedName())) {
            return new Double(methodParameter.getValue());
        }

        if ("java.lang.Float".equals(methodParameter.getClassQualifiedName()) || "float".equals(methodParameter.getClassQualifiedName())) {
            return new Float(methodParameter.getValue());
        }

        if ("java.lang.Short".equals(methodParameter.getClassQualifiedName()) || "short".equals(methodParameter.getClassQualifiedName())) {
            return new Short(methodParameter.getValue());
        }

        if ("java.lang.Long".equals(methodParameter.getClassQualifiedName()) || "long".equals(methodParameter.getClassQualifiedName())) {
            return new Long(methodParameter.getValue());
        }

        if ("java.lang.Character".equals(methodParameter.getClassQualifiedName()) || "char".equals(methodParameter.getClassQualifiedName())) {
            // Only the first character is kept, so "xyz" gives 'x'.
            return methodParameter.getValue().toCharArray()[0];
        }

        if ("java.math.BigDecimal".equals(methodParameter.getClassQualifiedName())) {
            return new BigDecimal(methodParameter.getValue());
        }

        // Gives true only for "true" in any letter case; "yes" or "1" give false.
        if ("java.lang.Boolean".equals(methodParameter.getClassQualifiedName()) || "boolean".equals(methodParameter.getClassQualifiedName())) {
            return Boolean.valueOf(methodParameter.getValue());
        }

        // Type names not in the list above give null.
        return null;
    }
}
