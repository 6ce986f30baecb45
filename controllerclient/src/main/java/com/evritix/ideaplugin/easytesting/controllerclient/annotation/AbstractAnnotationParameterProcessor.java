/*
 * Base for processors that map one annotation type to a fixed request position. Each fills
 * MethodData's position and key maps under the parameter's index. Subclasses pass in the
 * annotation class, the position and a function that reads the key from the annotation.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.annotation;

import com.evritix.ideaplugin.easytesting.controllerclient.IMethodParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.function.Function;

/**
 * 把带有某个注解的参数放到请求的一个位置。注解没有给出key时，构建请求时使用参数名。
 */
public abstract class AbstractAnnotationParameterProcessor<A extends Annotation> implements IMethodParameterProcessor {

    private final Class<A> annotationType;

    private final RequestPosition requestPosition;

    /**
     * Reads the request key from the annotation instance; it may return null, as the request-body
     * processor does.
     */
    private final Function<A, String> keyGetter;

    protected AbstractAnnotationParameterProcessor(Class<A> annotationType, RequestPosition requestPosition, Function<A, String> keyGetter) {
        this.annotationType = annotationType;
        this.requestPosition = requestPosition;
        this.keyGetter = keyGetter;
    }

    @Override
    public Class<? extends Annotation> getAnnotationType() {
        return annotationType;
    }

    @Override
    public boolean processParameter(MethodData methodData, Annotation annotation, Integer parameterIndex, Class<?> parameterType) {
        // A null annotation or one of another type returns false and leaves both maps untouched.
        if (Objects.nonNull(annotation) && annotation.annotationType().isAssignableFrom(annotationType)) {
            methodData.getParamPositions().put(parameterIndex, requestPosition);
            // Whatever keyGetter returns is stored as is, including null.
            methodData.getParamKeys().put(parameterIndex, keyGetter.apply(annotationType.cast(annotation)));
            return true;
        }
        return false;
    }
}
