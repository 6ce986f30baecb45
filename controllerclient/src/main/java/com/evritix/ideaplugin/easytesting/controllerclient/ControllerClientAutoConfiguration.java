/*
 * Wires the controller client into Spring. One bean is a MethodBuilder holding the parameter
 * processors. Another is a client builder whose proxies send calls through an invocation handler
 * backed by OkHttp. The last is a registrar that adds a client bean for each controller once the
 * application is ready. The client builder receives the method builder bean as a parameter, and
 * the Environment from which it reads the server port and context path.
 */
package com.evritix.ideaplugin.easytesting.controllerclient;

import com.evritix.ideaplugin.easytesting.controllerclient.annotation.DefaultParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.annotation.PathVariableParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.annotation.RequestBodyParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.annotation.RequestHeaderParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.annotation.RequestParamParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.annotation.RequestPartParameterProcessor;
import com.evritix.ideaplugin.easytesting.controllerclient.client.ControllerClientBuilder;
import com.evritix.ideaplugin.easytesting.controllerclient.client.IControllerClientBuilder;
import com.evritix.ideaplugin.easytesting.controllerclient.invoke.ControllerMethodInvocationHandler;
import com.evritix.ideaplugin.easytesting.controllerclient.request.DefaultRequestBuilder;
import com.evritix.ideaplugin.easytesting.controllerclient.request.OkHttpRequestInvoker;

import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * controller client自动配置
 */
@Configuration
public class ControllerClientAutoConfiguration {

    @Bean
    public MethodBuilder controllerClientMethodBuilder() {
        // Each processor maps one Spring MVC parameter annotation to a request position;
        // DefaultParameterProcessor has no annotation type and puts a parameter in form data.
        return new MethodBuilder(Arrays.asList(new DefaultParameterProcessor(), new PathVariableParameterProcessor(),
                new RequestParamParameterProcessor(), new RequestBodyParameterProcessor(),
                new RequestHeaderParameterProcessor(), new RequestPartParameterProcessor()));
    }

    @Bean
    public IControllerClientBuilder controllerClientBuilder(MethodBuilder controllerClientMethodBuilder, Environment environment) {
        // A single OkHttpClient and a single handler, with its MethodData cache, are shared by
        // every client this builder creates.
        ControllerMethodInvocationHandler invocationHandler = new ControllerMethodInvocationHandler(controllerClientMethodBuilder,
                new DefaultRequestBuilder(), new OkHttpRequestInvoker(new OkHttpClient()));
        return new ControllerClientBuilder(invocationHandler, environment);
    }

    /**
     * The registrar reacts to ApplicationReadyEvent, so it runs after the web server has started.
     */
    @Bean
    public ControllerClientRegistrar controllerClientRegistrar() {
        return new ControllerClientRegistrar();
    }
}
