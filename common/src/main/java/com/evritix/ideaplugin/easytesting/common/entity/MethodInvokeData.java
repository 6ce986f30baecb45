package com.evritix.ideaplugin.easytesting.common.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 本地方法invoke执行数据
 */
@Data
public class MethodInvokeData implements Serializable {

    /**
     * 类绝对路径
     */
    private String classQualifiedName;

    /**
     * 方法名
     */
    private String methodName;

    /**
     * 是否是enum类的实例方法
     */
    private boolean isEnumInstanceMethod;

    /**
     * enum目标
     */
    private String enumTarget;

    /**
     * 参数map
     */
    private LinkedHashMap<String, MethodParameter> parameterMap = new LinkedHashMap<>();

    /**
     * webClient 头部信息
     */
    private LinkedHashMap<String, String> headerMap = new LinkedHashMap<>();

    /**
     * 本地接口路径
     */
    private String executePath;
}
