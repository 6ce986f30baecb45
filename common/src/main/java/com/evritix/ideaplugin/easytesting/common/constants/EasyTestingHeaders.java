/*
 * Defines the marker header names carried in web client header maps, and a helper that strips them
 * before the headers are used elsewhere.
 */
package com.evritix.ideaplugin.easytesting.common.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * webClientHeaders标记信息
 */
public interface EasyTestingHeaders {

    /**
     * 是否是http请求
     */
    String IS_HTTP_REQUEST = "et-is-http-request";

    /**
     * http请求时的url方法标记
     */
    String HTTP_URL_REWRITE = "et-http-url-write";

    Set<String> ET_HEADERS = new HashSet<>(Arrays.asList(IS_HTTP_REQUEST, HTTP_URL_REWRITE));

    /**
     * Removes both marker keys in place, so the given map must be mutable.
     */
    static void clearEtHeaders(Map<String, String> headers) {
        ET_HEADERS.forEach(headers::remove);
    }
}
