/*
 * Maps a parameter whose type name is exactly "short" to short.class and converts its text to a
 * Short, with zero for blank text. resolveType returns null for any other type name.
 */
package com.evritix.ideaplugin.easytesting.common.resolver.javatype;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.common.resolver.IMethodParameterResolver;

public class JavaShortMethodParameterResolver implements IMethodParameterResolver {
    @Override
    public boolean isTarget(MethodParameter methodParameter) {
        String classQualifiedName = methodParameter.getClassQualifiedName();
        return classQualifiedName.equals("short");
    }

    @Override
    public Class<?> resolveType(MethodParameter methodParameter) {
        if (this.isTarget(methodParameter)) {
            return short.class;
        }

        return null;
    }

    @Override
    public Object resolveValue(MethodParameter methodParameter) {
        if (StrUtil.isBlank(methodParameter.getValue())) {
            return this.getDefaultValue(methodParameter);
        }

        // Parses decimal text, so "300" gives 300; text outside -32768..32767 or non-numeric text
        // throws NumberFormatException.
        return new Short(methodParameter.getValue());
    }

    @Override
    public Object getDefaultValue(MethodParameter methodParameter) {
        return (short) 0;
    }
}
