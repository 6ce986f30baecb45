/*
 * Maps a parameter whose type name is exactly "byte" to byte.class and turns its text into a Byte,
 * with zero for blank text. resolveType checks isTarget first, but resolveValue parses without
 * checking the type name.
 */
package com.evritix.ideaplugin.easytesting.common.resolver.javatype;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.common.resolver.IMethodParameterResolver;

public class JavaByteMethodParameterResolver implements IMethodParameterResolver {
    @Override
    public boolean isTarget(MethodParameter methodParameter) {
        String classQualifiedName = methodParameter.getClassQualifiedName();
        return classQualifiedName.equals("byte");
    }

    @Override
    public Class<?> resolveType(MethodParameter methodParameter) {
        if (this.isTarget(methodParameter)) {
            return byte.class;
        }

        return null;
    }

    @Override
    public Object resolveValue(MethodParameter methodParameter) {
        if (StrUtil.isBlank(methodParameter.getValue())) {
            return this.getDefaultValue(methodParameter);
        }

        // Parses decimal text, so "12" gives 12; non-numeric text or a value outside -128..127
        // throws NumberFormatException.
        return new Byte(methodParameter.getValue());
    }

    @Override
    public Object getDefaultValue(MethodParameter methodParameter) {
        return (byte) 0;
    }
}
