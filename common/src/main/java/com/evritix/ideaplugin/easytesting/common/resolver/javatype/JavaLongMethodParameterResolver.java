/*
 * Maps a parameter whose type name is exactly "long" to long.class and converts its text to a
 * Long, with 0L for blank text. resolveType returns null for any other type name.
 */
package com.evritix.ideaplugin.easytesting.common.resolver.javatype;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.common.resolver.IMethodParameterResolver;

public class JavaLongMethodParameterResolver implements IMethodParameterResolver {
    @Override
    public boolean isTarget(MethodParameter methodParameter) {
        String classQualifiedName = methodParameter.getClassQualifiedName();
        return classQualifiedName.equals("long");
    }

    @Override
    public Class<?> resolveType(MethodParameter methodParameter) {
        if (this.isTarget(methodParameter)) {
            return long.class;
        }

        return null;
    }

    @Override
    public Object resolveValue(MethodParameter methodParameter) {
        if (StrUtil.isBlank(methodParameter.getValue())) {
            return this.getDefaultValue(methodParameter);
        }

        // Parses decimal text, so "42" gives 42L; text with a decimal point or beyond the long
        // range throws NumberFormatException.
        return new Long(methodParameter.getValue());
    }

    @Override
    public Object getDefaultValue(MethodParameter methodParameter) {
        return 0L;
    }
}
