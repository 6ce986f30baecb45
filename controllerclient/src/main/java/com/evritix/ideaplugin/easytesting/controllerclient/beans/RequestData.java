/*
 * Collects the parts of one outgoing request, split by where each argument goes: path variables, a
 * single body object, form fields, file fields and headers. The maps start empty and are filled
 * through the getters; url and http method are set separately.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.beans;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 一次调用的请求数据
 */
public class RequestData {

    private String url;

    private HttpMethod httpMethod;

    /**
     * url中 {key} 的值
     */
    private final Map<String, String> pathParams = new HashMap<>();

    private Object requestBody;

    /**
     * Multi-value so one key can carry several values, kept in insertion order by
     * LinkedMultiValueMap.
     */
    private final MultiValueMap<String, String> formData = new LinkedMultiValueMap<>();

    /**
     * 上传的文件，值为文件路径
     */
    private final MultiValueMap<String, String> fileData = new LinkedMultiValueMap<>();

    /**
     * ControllerMethodInvocationHandler sets the caller's headers here after the request builder
     * runs, replacing any value with the same name.
     */
    private final HttpHeaders httpHeaders = new HttpHeaders();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public Map<String, String> getPathParams() {
        return pathParams;
    }

    public Object getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(Object requestBody) {
        this.requestBody = requestBody;
    }

    public MultiValueMap<String, String> getFormData() {
        return formData;
    }

    public MultiValueMap<String, String> getFileData() {
        return fileData;
    }

    public HttpHeaders getHttpHeaders() {
        return httpHeaders;
    }
}
