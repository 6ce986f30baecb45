/*
 * Turns one intercepted controller call into an http request, and the response into the method's
 * return type. MethodData is built for the controller class on first use and cached. Parameter
 * names come from InvokeDataHolder when it is prepared, otherwise from the compiled method, and
 * the request builder pairs them with the args. The caller's headers are copied in after the
 * builder runs, and the invoker sends the request to the holder's target url, or to baseUrl when
 * that is blank.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.invoke;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.common.constants.EasyTestingHeaders;
import com.evritix.ideaplugin.easytesting.common.entity.MethodInvokeData;
import com.evritix.ideaplugin.easytesting.controllerclient.MethodBuilder;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.RequestData;
import com.evritix.ideaplugin.easytesting.controllerclient.request.IRequestBuilder;
import com.evritix.ideaplugin.easytesting.controllerclient.request.IRequestInvoker;
import com.evritix.ideaplugin.easytesting.core.utils.JsonUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;

/**
 * Sends a controller method call as an http request. The target url and parameter names given
 * through InvokeDataHolder win over baseUrl and the method's own parameter names.
 */
public class ControllerMethodInvocationHandler implements IControllerMethodInvocationHandler {

    /**
     * Spring's discoverer reads names from the compiled class and can return null when they are
     * not available there.
     */
    private static final ParameterNameDiscoverer PARAMETER_NAME_DISCOVERER = new DefaultParameterNameDiscoverer();

    private final MethodBuilder methodBuilder;

    private final IRequestBuilder requestBuilder;

    private final IRequestInvoker requestInvoker;

    /**
     * Controller方法 -> MethodData
     */
    private final Map<Method, MethodData> methodDataCache = new ConcurrentHashMap<>();

    @Override
    public Object invoke(Object proxy, Method proxyMethod, MethodInvokeData invokeData, String baseUrl, Method controllerMethod, Object[] args) {
        MethodData methodData = getMethodData(controllerMethod);
        // Prepared names from InvokeDataHolder replace discovered ones, so they must be in the
        // same order as args.
        String[] parameterNames = InvokeDataHolder.isPrepared() ? InvokeDataHolder.getParamNames()
                : PARAMETER_NAME_DISCOVERER.getParameterNames(controllerMethod);
        RequestData requestData = requestBuilder.buildRequest(methodData, parameterNames, args);
        // EasyTestingHeaders.clearEtHeaders runs on the header map before it is copied, so
        // whatever it removes is not sent.
        EasyTestingHeaders.clearEtHeaders(invokeData.getHeaderMap());
        invokeData.getHeaderMap().forEach(requestData.getHttpHeaders()::set);
        // A blank or missing target url falls back to baseUrl.
        Object result = requestInvoker.invoke(methodData, requestData, StrUtil.blankToDefault(InvokeDataHolder.getTargetUrl(), baseUrl));
        // The body comes back as text: a String return type takes it as it is, others are parsed as json.
        Class<?> returnType = controllerMethod.getReturnType();
        // Null results, void methods and results already of the return type pass through; a String
        // body for a String method comes back unchanged.
        if (Objects.isNull(result) || void.class.equals(returnType) || returnType.isInstance(result)) {
            return result;
        }
        // Anything else is parsed from its text form, for example the body {"id":1} into a bean
        // return type.
        return JsonUtils.parseObject(result.toString(), returnType);
    }

    private MethodData getMethodData(Method controllerMethod) {
        // A miss builds MethodData for every method of the declaring class at once, so later calls
        // to its other methods find theirs in the cache.
        if (!methodDataCache.containsKey(controllerMethod)) {
            methodBuilder.buildAllMethodData(controllerMethod.getDeclaringClass())
                    .forEach(methodData -> methodDataCache.put(methodData.getMethod(), methodData));
        }
        return methodDataCache.get(controllerMethod);
    }

    public ControllerMethodInvocationHandler(MethodBuilder methodBuilder, IRequestBuilder requestBuilder, IRequestInvoker requestInvoker) {
        this.methodBuilder = methodBuilder;
        this.requestBuilder = requestBuilder;
        this.requestInvoker = requestInvoker;
    }
}
