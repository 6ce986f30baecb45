/*
 * Registers one EasyTestingReferenceAnnotationBeanRegistrar bean, so that its class-loader,
 * registry and ready-event callbacks run in the Spring context.
 */
package com.evritix.ideaplugin.easytesting.spring.dubbo;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * dubbo自动配置
 */
@Configuration
public class EasyTestingDubboAutoConfiguration {

    @Bean
    public EasyTestingReferenceAnnotationBeanRegistrar easyTestingReferenceAnnotationBeanPostProcessor(){
        return new EasyTestingReferenceAnnotationBeanRegistrar();
    }

}
