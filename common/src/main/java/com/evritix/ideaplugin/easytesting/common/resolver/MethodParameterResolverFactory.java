/*
 * Picks the resolver for a parameter by asking each registered resolver in list order and taking
 * the first whose isTarget accepts it. The list is built once when the class loads and is shared
 * by every caller.
 */
package com.evritix.ideaplugin.easytesting.common.resolver;

import com.evritix.ideaplugin.easytesting.common.entity.MethodParameter;
import com.evritix.ideaplugin.easytesting.common.resolver.javatype.JavaByteMethodParameterResolver;
import com.evritix.ideaplugin.easytesting.common.resolver.javatype.JavaFloatMethodParameterResolver;
import com.evritix.ideaplugin.easytesting.common.resolver.javatype.JavaLongMethodParameterResolver;
import com.evritix.ideaplugin.easytesting.common.resolver.javatype.JavaShortMethodParameterResolver;

import java.util.Arrays;
import java.util.List;

/**
 * 参数解析器工厂，按顺序取第一个isTarget的解析器，默认解析器放在最后
 */
public class MethodParameterResolverFactory {

    /**
     * Order is priority: the four Java-type resolvers are tried first, and
     * DefaultMethodParameterResolver, which accepts everything, takes the rest.
     */
    private static final List<IMethodParameterResolver> RESOLVERS = Arrays.asList(
            new JavaByteMethodParameterResolver(),
            new JavaFloatMethodParameterResolver(),
            new JavaLongMethodParameterResolver(),
            new JavaShortMethodParameterResolver(),
            new DefaultMethodParameterResolver());

    public static IMethodParameterResolver getResolver(MethodParameter methodParameter) {
        // The last resolver in this list accepts every parameter, so the null fallback is not
        // reached while the list stays as it is.
        return RESOLVERS.stream()
                .filter(resolver -> resolver.isTarget(methodParameter))
                .findFirst()
                .orElse(null);
    }
}
