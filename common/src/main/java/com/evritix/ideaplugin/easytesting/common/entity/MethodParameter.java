package com.evritix.ideaplugin.easytesting.common.entity;

/**
 * 方法参数，即 core 的 MethodParameter
 */
public class MethodParameter extends com.evritix.ideaplugin.easytesting.core.rpc.entity.MethodParameter {
}
