/*
 * Keeps the current thread's invocation data in four ThreadLocals: target URL, parameter names, a
 * prepared flag and a header map. prepare sets the first three together, while addHeaders sets
 * headers on its own, so either can happen without the other. Each getter sees only values set on
 * the calling thread, and clear resets all four.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.invoke;

import java.util.Map;
import java.util.Objects;

/**
 * 当前线程的请求调用数据
 */
public class InvokeDataHolder {

    /**
     * 请求参数名
     */
    private static final ThreadLocal<String[]> PARAM_NAME_CACHE = new ThreadLocal<>();

    /**
     * 请求地址
     */
    private static final ThreadLocal<String> TARGET_URL_CACHE = new ThreadLocal<>();

    /**
     * 是否已经准备请求数据
     */
    private static final ThreadLocal<Boolean> PREPARED_CACHE = new ThreadLocal<>();

    /**
     * 请求头
     */
    private static final ThreadLocal<Map<String, String>> HEADER_CACHE = new ThreadLocal<>();

    /**
     * 准备请求数据
     *
     * @param targetUrl  请求地址
     * @param paramNames 请求参数名
     */
    public static void prepare(String targetUrl, String[] paramNames) {
        InvokeDataHolder.TARGET_URL_CACHE.set(targetUrl);
        InvokeDataHolder.PARAM_NAME_CACHE.set(paramNames);
        // isPrepared reads only this flag, so prepare(null, null) still counts as prepared.
        InvokeDataHolder.PREPARED_CACHE.set(true);

    }

    /**
     * 添加请求头
     *
     * @param headerMap 请求头
     */
    public static void addHeaders(Map<String, String> headerMap) {
        // Replaces any earlier map on this thread rather than merging into it.
        InvokeDataHolder.HEADER_CACHE.set(headerMap);
    }

    /**
     * 获取请求头
     *
     * @return 请求头
     */
    public static Map<String, String> getHeaders() {
        return InvokeDataHolder.HEADER_CACHE.get();
    }

    /**
     * 判断是否已经准备请求数据
     *
     * @return 请求数据准备状态
     */
    public static boolean isPrepared() {
        Boolean prepared = InvokeDataHolder.PREPARED_CACHE.get();
        // Null means prepare was never called on this thread or clear ran since; unboxing it would
        // throw NullPointerException, so it maps to false.
        if (Objects.isNull(prepared)) {
            return false;
        }
        return prepared;
    }

    public static String[] getParamNames() {
        // Null until prepare runs on this thread.
        return InvokeDataHolder.PARAM_NAME_CACHE.get();
    }

    public static String getTargetUrl() {
        return InvokeDataHolder.TARGET_URL_CACHE.get();
    }

    /**
     * 清理全部数据
     */
    public static void clear() {
        // Removing all four entries makes isPrepared false and the getters null again, so a reused
        // thread does not carry the previous call's values.
        InvokeDataHolder.PARAM_NAME_CACHE.remove();
        InvokeDataHolder.TARGET_URL_CACHE.remove();
        InvokeDataHolder.PREPARED_CACHE.remove();
        InvokeDataHolder.HEADER_CACHE.remove();
    }
}
