/*
 * Fallback resolver that accepts every parameter and turns its class name and text into a
 * reflection type and an argument value. Types load through MethodUtils.loadClass. Values flagged
 * basic go to MethodUtils.parseBasicType, enums are looked up by constant name through EnumUtil,
 * and everything else is parsed as JSON into the loaded class.
 */
package com.evritix.ideaplugin.easytesting.common.resolver;

import cn.hutool.core.util.EnumUtil;

import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.common.utils.MethodUtils;
import com.evritix.ideaplugin.easytesting.core.utils.JsonUtils;

/**
 * 默认参数解析器：基本类型交给MethodUtils.parseBasicType，枚举按名称，其余按json解析
 */
public class DefaultMethodParameterResolver implements IMethodParameterResolver {

    @Override
    public boolean isTarget(MethodParameter methodParameter) {
        // Because this accepts everything, the factory must keep this resolver last, or resolvers
        // listed after it would never be reached.
        return true;
    }

    @Override
    public Class<?> resolveType(MethodParameter methodParameter) {
        try {
            return MethodUtils.loadClass(methodParameter.getClassQualifiedName());
        } catch (ClassNotFoundException e) {
            // The cause is kept, so the failing class name and the original lookup error both
            // reach the caller.
            throw new IllegalArgumentException("Easy-Testing -> class : " + methodParameter.getClassQualifiedName() + " not found", e);
        }
    }

    @Override
    public Object resolveValue(MethodParameter methodParameter) {
        if (methodParameter.isBasicType()) {
            return MethodUtils.parseBasicType(methodParameter);
        }
        Class clazz;
        try {
            clazz = MethodUtils.loadClass(methodParameter.getClassQualifiedName());
        } catch (ClassNotFoundException e) {
            // Unlike resolveType, a missing class gives null here instead of an exception, so
            // parseValue yields a null argument.
            return null;
        }
        if (clazz.isEnum()) {
            return EnumUtil.fromString(clazz, methodParameter.getValue());
        }
        return JsonUtils.parseObject(methodParameter.getValue(), clazz);
    }

    @Override
    public Object getDefaultValue(MethodParameter methodParameter) {
        String classQualifiedName = methodParameter.getClassQualifiedName();
        // Only names accepted by isJavaBasicType get a default, such as 0 for int; every other
        // type gets null.
        return MethodUtils.isJavaBasicType(classQualifiedName) ? MethodUtils.getJavaBasicTypeDefaultValue(classQualifiedName) : null;
    }
}
