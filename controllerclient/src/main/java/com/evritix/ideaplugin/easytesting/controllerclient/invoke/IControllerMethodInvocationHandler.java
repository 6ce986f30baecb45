package com.evritix.ideaplugin.easytesting.controllerclient.invoke;

import com.evritix.ideaplugin.easytesting.common.entity.MethodInvokeData;

import java.lang.reflect.Method;

/**
 * Runs one proxied controller method. baseUrl is the server prefix that the method's own URL is
 * added to.
 */
public interface IControllerMethodInvocationHandler {

    /**
     * 执行一个Controller代理方法
     *
     * @param proxy 代理对象
     * @param proxyMethod 代理方法
     * @param invokeData 相关信息
     * @param baseUrl 基础url
     * @param controllerMethod Controller控制器的方法
     * @param args 参数
     * @return 返回数据
     * @throws Throwable Throwable
     */
    Object invoke(Object proxy, Method proxyMethod, MethodInvokeData invokeData, String baseUrl, Method controllerMethod, Object[] args) throws Throwable;
}
