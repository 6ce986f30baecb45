/*
 * Names the request headers that mark a call as HTTP and carry a URL rewrite, and strips all of
 * them from a header map.
 */
package com.evritix.ideaplugin.easytesting.core.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface EasyTestingHeaders {

    /**
     * 请求对应的http协议
     */
    String IS_HTTP_REQUEST = "et-is-http-request";

    /**
     * 请求url重写
     */
    String HTTP_URL_REWRITE = "et-http-url-write";

    /**
     * 所有的easy testing相关header
     */
    Set<String> ET_HEADERS = new HashSet<>(Arrays.asList(IS_HTTP_REQUEST, HTTP_URL_REWRITE));

    /**
     * Removes each marker header from the given map in place; keys that are absent are skipped and
     * other headers stay.
     */
    static void clearEtHeaders(Map<String, String> headers) {
        ET_HEADERS.forEach(headers::remove);
    }
}
