package com.evritix.ideaplugin.easytesting.core.rpc.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

import lombok.Data;

/**
 * 方法调用信息
 */
@Data
public class MethodInvokeData implements Serializable {

    /** 类全限定名 */
    private String classQualifiedName;

    /** 方法名 */
    private String methodName;

    /** 枚举类的方法标记 */
    private boolean isEnumInstanceMethod;

    /** 枚类中方法的目标对象名 */
    private String enumTarget;

    /** 参数 */
    private LinkedHashMap<String, MethodParameter> parameterMap = new LinkedHashMap<>();

    /** header */
    private LinkedHashMap<String, String> headerMap = new LinkedHashMap<>();

    /**
     * 方法执行时间
     */
    private Long executeTime;

}
