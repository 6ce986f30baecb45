/*
 * Maps a parameter whose type name is exactly "float" to float.class and converts its text to a
 * Float, with 0f for blank text. resolveType returns null for any other type name.
 */
package com.evritix.ideaplugin.easytesting.common.resolver.javatype;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.common.resolver.IMethodParameterResolver;

public class JavaFloatMethodParameterResolver implements IMethodParameterResolver {
    @Override
    public boolean isTarget(MethodParameter methodParameter) {
        String classQualifiedName = methodParameter.getClassQualifiedName();
        return classQualifiedName.equals("float");
    }

    @Override
    public Class<?> resolveType(MethodParameter methodParameter) {
        if (this.isTarget(methodParameter)) {
            return float.class;
        }

        return null;
    }

    @Override
    public Object resolveValue(MethodParameter methodParameter) {
        if (StrUtil.isBlank(methodParameter.getValue())) {
            return this.getDefaultValue(methodParameter);
        }

        // Accepts text such as "1.5", "1e3" or "NaN"; text that cannot be parsed throws
        // NumberFormatException.
        return Float.valueOf(methodParameter.getValue());
    }

    @Override
    public Object getDefaultValue(MethodParameter methodParameter) {
        return 0f;
    }
}
