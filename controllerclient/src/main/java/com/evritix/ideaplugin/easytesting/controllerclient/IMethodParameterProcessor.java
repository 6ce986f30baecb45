package com.evritix.ideaplugin.easytesting.controllerclient;

import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;

import java.lang.annotation.Annotation;

import org.springframework.lang.Nullable;

/**
 * Fills MethodData for one method parameter. One implementation must return null from
 * getAnnotationType; MethodBuilder uses it for every parameter that no other processor claims.
 */
public interface IMethodParameterProcessor {

    /**
     * 处理参数的注解，没有注解的参数注解为null
     *
     * @return Annotation
     */
    @Nullable
    Class<? extends Annotation> getAnnotationType();

    /**
     * 处理参数,如果适配到了当前的注解适配器就返回true，否则返回false
     *
     * @param methodData business MethodData
     * @param annotation 当前方法参数上的注解
     * @param parameterIndex 参数序号
     * @param parameterType 参数类型
     * @return boolean
     */
    boolean processParameter(MethodData methodData, Annotation annotation, Integer parameterIndex, Class<?> parameterType);
}
