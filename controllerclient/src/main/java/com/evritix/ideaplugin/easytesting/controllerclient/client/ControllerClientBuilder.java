/*
 * Builds a CGLIB subclass of proxyClazz and intercepts its calls. Each call is matched to the
 * controller method with the same name and parameter types. When that method carries
 * @RequestMapping, directly or through a composed annotation such as @GetMapping, the call is
 * packed into a MethodInvokeData and handed to the invocation handler. Calls that match no
 * controller method, or a method with no mapping, run the superclass code.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.client;

import com.evritix.ideaplugin.easytesting.common.entity.MethodInvokeData;
import com.evritix.ideaplugin.easytesting.controllerclient.invoke.IControllerMethodInvocationHandler;
import com.evritix.ideaplugin.easytesting.controllerclient.invoke.InvokeDataHolder;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Optional;

import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.Factory;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.env.Environment;
import org.springframework.objenesis.Objenesis;
import org.springframework.objenesis.SpringObjenesis;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Creates a subclass of proxyClazz without calling a constructor. Its request-mapped methods go
 * to the invocation handler with the application's own address as baseUrl; other methods run as
 * written.
 */
public class ControllerClientBuilder implements IControllerClientBuilder {

    /**
     * Shared instantiator, so no constructor of the proxied class runs.
     */
    private static final Objenesis OBJENESIS = new SpringObjenesis();

    private final IControllerMethodInvocationHandler invocationHandler;

    private final Environment environment;

    @Override
    public Object newInstance(Class<?> controllerClazz, Class<?> proxyClazz) {
        String baseUrl = "http://localhost:" + environment.getProperty("local.server.port")
                + environment.getProperty("server.servlet.context-path", "");
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(proxyClazz);
        enhancer.setCallbackType(MethodInterceptor.class);
        // The instance is created without calling a constructor, so a controller that needs
        // constructor arguments can still be proxied; its fields keep their default values.
        Factory proxy = (Factory) OBJENESIS.newInstance(enhancer.createClass());
        // Index 0 is the single callback slot declared by setCallbackType above.
        proxy.setCallback(0, (MethodInterceptor) (obj, proxyMethod, args, methodProxy) -> {
            Method controllerMethod = ReflectionUtils.findMethod(controllerClazz, proxyMethod.getName(), proxyMethod.getParameterTypes());
            if (Objects.isNull(controllerMethod) || !AnnotatedElementUtils.hasAnnotation(controllerMethod, RequestMapping.class)) {
                return methodProxy.invokeSuper(obj, args);
            }
            MethodInvokeData invokeData = new MethodInvokeData();
            invokeData.setClassQualifiedName(controllerClazz.getName());
            invokeData.setMethodName(controllerMethod.getName());
            // Headers held by InvokeDataHolder for the current call are copied in when present.
            Optional.ofNullable(InvokeDataHolder.getHeaders()).ifPresent(invokeData.getHeaderMap()::putAll);
            return invocationHandler.invoke(obj, proxyMethod, invokeData, baseUrl, controllerMethod, args);
        });
        return proxy;
    }

    public ControllerClientBuilder(IControllerMethodInvocationHandler invocationHandler, Environment environment) {
        this.invocationHandler = invocationHandler;
        this.environment = environment;
    }
}
