/*
 * Fallback processor that accepts any parameter, annotated or not, and marks it as form data.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.annotation;

import com.evritix.ideaplugin.easytesting.controllerclient.IMethodParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import java.lang.annotation.Annotation;

/**
 * 处理没有被其他处理器处理的参数：作为表单参数，key为参数名
 */
public class DefaultParameterProcessor implements IMethodParameterProcessor {

    @Override
    public Class<? extends Annotation> getAnnotationType() {
        // Returns null because this processor is tied to no annotation.
        return null;
    }

    @Override
    public boolean processParameter(MethodData methodData, Annotation annotation, Integer parameterIndex, Class<?> parameterType) {
        // No key is stored, so paramKeys has no entry for this index.
        methodData.getParamPositions().put(parameterIndex, RequestPosition.FORM_DATA);
        return true;
    }
}
