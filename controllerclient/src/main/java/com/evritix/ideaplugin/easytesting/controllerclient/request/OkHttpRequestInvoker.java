/*
 * Sends a described request through OkHttp and returns the response body as text. invoke builds
 * the URL from the target base and the request path, filling {name} placeholders from the path
 * parameters. It then adds headers and chooses a body according to content and HTTP method. One
 * UrlBuilder is shared by the path and body steps, so the path is appended first and any query
 * parameters follow it.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.request;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.net.URLEncodeUtil;
import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.common.log.ILogger;
import com.evritix.ideaplugin.easytesting.common.log.LoggerFactory;
import com.evritix.ideaplugin.easytesting.core.utils.JsonUtils;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.RequestData;
import com.evritix.ideaplugin.easytesting.controllerclient.utils.MyMapUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

public class OkHttpRequestInvoker implements IRequestInvoker {

    private static final ILogger log = LoggerFactory.getLogger(OkHttpRequestInvoker.class);

    private final OkHttpClient okHttpClient;

    /**
     * Every non-null request body is sent with this type, including String bodies.
     */
    private static final MediaType APPLICATION_JSON = MediaType.parse("application/json");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    @Override
    public Object invoke(MethodData methodData, RequestData requestData, String targetUrl) {
        Request.Builder builder = new Request.Builder();
        UrlBuilder urlBuilder = new UrlBuilder(targetUrl);
        processUrl(requestData, urlBuilder);
        processHeader(requestData, builder);
        processBody(requestData, builder, urlBuilder);
        // processBody must run before the URL is built, because it may append query parameters.
        Request request = builder.url(urlBuilder.build()).build();
        return doInvoke(request);
    }

    /**
     * Returns the body as a string. It returns null when there is no body or when the call throws
     * IOException, which is logged.
     */
    private Object doInvoke(Request request) {
        log.info("执行http - {} 请求 url = {} ", request.method(), request.url().toString());
        Call call = okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            ResponseBody responseBody = response.body();
            if (Objects.isNull(responseBody)) {
                return null;
            }
            // string() reads the whole body into memory and decodes it using the response charset.
            return responseBody.string();
        } catch (IOException e) {
            log.error("执行http请求失败 url = " + request.url(), e);
            return null;
        }
    }

    private void processUrl(RequestData requestData, UrlBuilder urlBuilder) {
        String url = requestData.getUrl();
        // A blank URL gets no substitution and is appended as it is.
        if (StrUtil.isNotBlank(url)) {
            for (Map.Entry<String, String> entry : requestData.getPathParams().entrySet()) {
                // Each path parameter replaces every occurrence of its {key}: "/users/{id}" with
                // id=7 becomes "/users/7". Values are inserted without encoding.
                String target = '{' + entry.getKey() + '}';
                url = url.replace(target, entry.getValue());
            }
        }
        urlBuilder.addUrl(url);
    }

    private void processBody(RequestData requestData, Request.Builder requestBuilder, UrlBuilder urlBuilder) {
        Object requestBody = requestData.getRequestBody();
        MultiValueMap<String, String> formData = requestData.getFormData();
        HttpMethod httpMethod = requestData.getHttpMethod();
        if (Objects.nonNull(requestBody)) {
            // When a request body is present, form data goes into the query string and the body
            // carries only JSON, whatever the HTTP method.
            MyMapUtil.forEachDeep(formData, urlBuilder::addQueryParams);
            RequestBody body;
            // A String is sent unchanged under the JSON type, and any other object is serialized
            // by JsonUtils.
            if (requestBody instanceof String) {
                body = RequestBody.create(APPLICATION_JSON, (String) requestBody);
            } else {
                body = RequestBody.create(APPLICATION_JSON, JsonUtils.toJSONString(requestBody));
            }
            requestBuilder.method(httpMethod.name(), body);
        } else if (httpMethod.equals(HttpMethod.GET) || httpMethod.equals(HttpMethod.DELETE)) {
            MyMapUtil.forEachDeep(formData, urlBuilder::addQueryParams);
        } else {
            // All other methods send form data and files as multipart, or an empty body when there
            // are neither. A file value that yields no File is skipped.
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            MyMapUtil.forEachDeep(formData, formBuilder::addFormDataPart);
            // Each file becomes a part named by its key, with the file's own name as filename and
            // octet-stream content.
            MyMapUtil.forEachDeep(requestData.getFileData(), (k, v) -> {
                File file = FileUtil.file(v);
                if (Objects.isNull(file)) {
                    return;
                }
                formBuilder.addFormDataPart(k, file.getName(), RequestBody.create(OCTET_STREAM, file));
            });
            // A zero-byte body is needed here because OkHttp rejects methods such as POST and PUT
            // without a body. MultipartBody.Builder also refuses to build with no parts.
            requestBuilder.method(httpMethod.name(), formData.isEmpty() && requestData.getFileData().isEmpty()
                    ? RequestBody.create(null, new byte[0]) : formBuilder.build());
        }
    }

    private void processHeader(RequestData requestData, Request.Builder builder) {
        // addHeader appends rather than replaces, so several values under one name all reach the
        // request.
        MyMapUtil.forEachDeep(requestData.getHttpHeaders(), builder::addHeader);
    }

    public OkHttpRequestInvoker(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Appends to the target URL in order. The first query parameter gets '?' and later ones get
     * '&'. Keys and values are percent-encoded.
     */
    private static class UrlBuilder {

        private StringBuilder basicBuilder;
        private boolean hasQueryParams = false;

        public UrlBuilder(String targetUrl) {
            basicBuilder = new StringBuilder(targetUrl);
        }

        public void addUrl(String url) {
            // Must be called before addQueryParams, or path text would land after the query
            // string.
            basicBuilder.append(url);
        }

        public void addQueryParams(String k, String v) {
            if (!hasQueryParams) {
                basicBuilder.append('?');
                hasQueryParams = true;
            } else {
                basicBuilder.append('&');
            }
            basicBuilder.append(URLEncodeUtil.encodeAll(k)).append('=').append(URLEncodeUtil.encodeAll(v));
        }

        public String build() {
            return basicBuilder.toString();
        }
    }
}
