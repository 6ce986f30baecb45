/*
 * Spring FactoryBean that supplies the object for a controller client. Each getObject call looks
 * up an IControllerClientBuilder bean and asks it to build an instance from the controller class
 * and the proxy class. getObjectType reports the proxy class.
 */
package com.evritix.ideaplugin.easytesting.controllerclient;

import com.evritix.ideaplugin.easytesting.controllerclient.client.IControllerClientBuilder;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.context.ApplicationContext;

public class ControllerClientFactoryBean implements FactoryBean<Object> {

    private final Class<?> controllerClazz;
    private final Class<?> proxyClazz;
    private final ApplicationContext applicationContext;

    @Override
    public Object getObject() {
        // The builder is looked up here rather than in the constructor, so it only has to be
        // resolvable when the object is requested.
        IControllerClientBuilder controllerClientBuilder = applicationContext.getBean(IControllerClientBuilder.class);
        return controllerClientBuilder.newInstance(controllerClazz, proxyClazz);
    }

    @Override
    public Class<?> getObjectType() {
        return proxyClazz;
    }

    public ControllerClientFactoryBean(Class<?> controllerClazz, Class<?> proxyClazz, ApplicationContext applicationContext) {
        this.controllerClazz = controllerClazz;
        this.proxyClazz = proxyClazz;
        this.applicationContext = applicationContext;
    }
}
