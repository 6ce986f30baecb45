package com.evritix.ideaplugin.easytesting.controllerclient.client;

/**
 * ControllerClient构建器
 */
public interface IControllerClientBuilder {

    /**
     * 创建ControllerClientProxy
     *
     * @param controllerClazz Controller的泛型
     * @param proxyClazz Controller控制器的代理类
     * @return proxyObj
     */
    Object newInstance(Class<?> controllerClazz, Class<?> proxyClazz);

}
