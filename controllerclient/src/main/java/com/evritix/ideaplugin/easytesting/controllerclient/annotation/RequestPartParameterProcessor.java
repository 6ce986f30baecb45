/*
 * Handles controller parameters annotated with RequestPart. It marks them as form-data and records
 * the key under which their value is sent.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.annotation;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.controllerclient.IMethodParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import java.lang.annotation.Annotation;
import java.util.Objects;

import org.springframework.web.bind.annotation.RequestPart;

public class RequestPartParameterProcessor implements IMethodParameterProcessor {

    private static final Class<RequestPart> ANNOTATION = RequestPart.class;

    @Override
    public Class<? extends Annotation> getAnnotationType() {
        return ANNOTATION;
    }

    @Override
    public boolean processParameter(MethodData methodData, Annotation annotation, Integer parameterIndex, Class<?> parameterType) {
        // Returns false for a null annotation or any other annotation type, which lets
        // MethodBuilder fall back to its null-keyed processor.
        if (Objects.nonNull(annotation) && annotation.annotationType().isAssignableFrom(ANNOTATION)) {
            RequestPart requestPart = ANNOTATION.cast(annotation);
            methodData.getParamPositions().put(parameterIndex, RequestPosition.FORM_DATA);
            // The key is value, then name, then the parameter index as text. @RequestPart("file")
            // gives "file", and an unnamed part at index 2 gives "2".
            if (StrUtil.isNotBlank(requestPart.value())) {
                methodData.getParamKeys().put(parameterIndex, requestPart.value());
            } else if (StrUtil.isNotBlank(requestPart.name())) {
                methodData.getParamKeys().put(parameterIndex, requestPart.name());
            } else {
                methodData.getParamKeys().put(parameterIndex, parameterIndex.toString());
            }
            return true;
        }
        return false;
    }
}
