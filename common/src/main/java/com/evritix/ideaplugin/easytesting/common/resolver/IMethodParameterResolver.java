package com.evritix.ideaplugin.easytesting.common.resolver;

import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;

/**
 * Handles one kind of parameter; the type, value and default methods apply to parameters this
 * resolver accepts through isTarget.
 */
public interface IMethodParameterResolver {

    /**
     * 判断目标参数是否是当前解析器处理的参数
     * @param parameter 目标参数
     * @return 结果
     */
    boolean isTarget(MethodParameter parameter);

    /**
     * 解析参数的类型
     * @param parameter 目标参数
     * @return 类型
     */
    Class<?> resolveType(MethodParameter parameter);

    /**
     * 解析参数的值
     * @param parameter 目标参数
     * @return 参数值
     */
    Object resolveValue(MethodParameter parameter);

    /**
     * 获取默认值
     * @param parameter 目标参数
     * @return 默认值
     */
    Object getDefaultValue(MethodParameter parameter);
}
