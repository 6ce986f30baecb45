/*
 * Holds what is worked out once per controller method for building requests: http method, url,
 * fixed headers and, for each parameter index, where the argument goes and under which key. The
 * processors fill the two index maps. The collections are final and start empty, so callers change
 * them through the getters rather than replacing them.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.beans;

import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

/**
 * Controller方法的请求信息：请求方式、url、方法固定的请求头，以及每个参数在请求中的位置和key
 */
public class MethodData {

    /**
     * ControllerMethodInvocationHandler uses this method as its cache key.
     */
    private final Method method;

    private HttpMethod httpMethod;

    private String url;

    /**
     * Headers fixed by the method itself, kept apart from the headers of each call.
     */
    private final HttpHeaders methodHeaders = new HttpHeaders();

    /**
     * 参数序号 -> 参数在请求中的位置
     */
    private final Map<Integer, RequestPosition> paramPositions = new HashMap<>();

    /**
     * 参数序号 -> 参数在请求中的key，没有时使用参数名
     */
    private final Map<Integer, String> paramKeys = new HashMap<>();

    public MethodData(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpHeaders getMethodHeaders() {
        return methodHeaders;
    }

    public Map<Integer, RequestPosition> getParamPositions() {
        return paramPositions;
    }

    public Map<Integer, String> getParamKeys() {
        return paramKeys;
    }
}
