package com.evritix.ideaplugin.easytesting.controllerclient;

import java.util.Arrays;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Controller;
import org.springframework.util.ClassUtils;

/**
 * Registers a ControllerClientFactoryBean named "controller class name$EasyTestingControllerClient"
 * for each controller class. This happens once the application is ready, so Spring MVC does not
 * map the clients as handlers, and the clients are no autowire candidates, so injecting a
 * controller still gives the real one.
 */
public class ControllerClientRegistrar implements ApplicationListener<ApplicationReadyEvent> {

    private static final String CLIENT_BEAN_SUFFIX = "$EasyTestingControllerClient";

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        ConfigurableApplicationContext applicationContext = event.getApplicationContext();
        BeanDefinitionRegistry registry = (BeanDefinitionRegistry) applicationContext.getBeanFactory();
        Arrays.stream(applicationContext.getBeanNamesForAnnotation(Controller.class))
                .map(beanName -> ClassUtils.getUserClass(applicationContext.getType(beanName)))
                .distinct()
                .forEach(controllerClazz -> {
                    AbstractBeanDefinition beanDefinition = BeanDefinitionBuilder
                            .genericBeanDefinition(ControllerClientFactoryBean.class,
                                    () -> new ControllerClientFactoryBean(controllerClazz, controllerClazz, applicationContext))
                            .getBeanDefinition();
                    beanDefinition.setAutowireCandidate(false);
                    registry.registerBeanDefinition(controllerClazz.getName() + CLIENT_BEAN_SUFFIX, beanDefinition);
                });
    }
}
