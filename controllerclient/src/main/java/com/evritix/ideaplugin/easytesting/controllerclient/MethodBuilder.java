/*
 * Turns request-mapping annotations into MethodData objects, one for each declared method that
 * carries a merged RequestMapping. buildAllMethodData resolves the class-level path once.
 * buildMethodData then fills in the HTTP method, URL, parameter handling, Accept, Content-Type and
 * fixed headers for each method. Parameters are dispatched to IMethodParameterProcessor instances
 * keyed by annotation type, and the processor registered under the null key serves as the
 * fallback.
 */
package com.evritix.ideaplugin.easytesting.controllerclient;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.utils.MvcAnnotationUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * method构建器
 */
public class MethodBuilder implements EnvironmentAware {

    private static final Logger log = LoggerFactory.getLogger(MethodBuilder.class);

    /**
     * Keyed by each processor's getAnnotationType(). A later processor with the same key replaces
     * an earlier one. A processor returning null is stored under the null key, which HashMap
     * allows.
     */
    private final Map<Class, IMethodParameterProcessor> processorMap = new HashMap<>();

    private Environment environment;

    private static final String ACCEPT = "Accept";
    private static final String CONTENT_TYPE = "Content-Type";

    public MethodBuilder(List<IMethodParameterProcessor> methodParameterProcessors) {
        methodParameterProcessors.forEach(methodParameterProcessor -> {
            processorMap.put(methodParameterProcessor.getAnnotationType(), methodParameterProcessor);
        });
    }

    public List<MethodData> buildAllMethodData(Class<?> clazz) {
        // Null when the class has no mapping. Its first path becomes the prefix of every method
        // URL.
        RequestMapping classAnnotation = AnnotatedElementUtils.findMergedAnnotation(clazz, RequestMapping.class);
        String baseUrl = resolve(MvcAnnotationUtils.getFirstPath(classAnnotation));
        Method[] declaredMethods = clazz.getDeclaredMethods();
        // Methods without a mapping yield null from buildMethodData and are dropped here.
        // getDeclaredMethods excludes inherited methods and returns them in no defined order.
        return Arrays.stream(declaredMethods).map(method -> buildMethodData(baseUrl, method)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    protected MethodData buildMethodData(String baseUrl, Method method) {
        RequestMapping requestMapping = AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class);
        if (Objects.isNull(requestMapping)) {
            return null;
        }
        MethodData methodData = new MethodData(method);
        parseHttpMethod(methodData, requestMapping);
        parseUrl(baseUrl, methodData, requestMapping);
        parseArgument(methodData, method);
        parseProduces(methodData, requestMapping);
        parseConsumes(methodData, requestMapping);
        parseHeaders(methodData, requestMapping);
        return methodData;
    }

    /**
     * 解析Method的http请求方式
     *
     * @param methodData 需要设置的目标对象
     * @param requestMapping 目标Method的requestMapping
     */
    protected void parseHttpMethod(MethodData methodData, RequestMapping requestMapping) {
        RequestMethod[] requestMethods = requestMapping.method();
        if (ArrayUtil.isNotEmpty(requestMethods)) {
            // Only the first listed method is used: method = {GET, POST} yields GET. With no
            // method listed, POST is the default.
            RequestMethod requestMethod = requestMethods[0];
            methodData.setHttpMethod(HttpMethod.valueOf(requestMethod.name()));
            return;
        }
        methodData.setHttpMethod(HttpMethod.POST);
    }

    /**
     * 解析目标方法的服务器返回值类型并添加到请求Header中
     *
     * @param methodData 需要设置的目标对象
     * @param requestMapping 目标Method的requestMapping
     */
    protected void parseProduces(MethodData methodData, RequestMapping requestMapping) {
        String[] serverProduces = requestMapping.produces();
        // Only the server's first produces entry becomes the client's Accept header, and an empty
        // string counts as absent.
        String clientAccepts = serverProduces.length == 0 ? null : StrUtil.emptyToNull(serverProduces[0]);
        if (Objects.nonNull(clientAccepts)) {
            methodData.getMethodHeaders().add(ACCEPT, clientAccepts);
        }
    }

    /**
     * 解析目标方法的服务器消耗值类型并添加到请求Header中
     *
     * @param methodData 需要设置的目标对象
     * @param requestMapping 目标Method的requestMapping
     */
    protected void parseConsumes(MethodData methodData, RequestMapping requestMapping) {
        String[] serverConsumes = requestMapping.consumes();
        // The server's first consumes type becomes the Content-Type the client sends.
        String clientProduces = serverConsumes.length == 0 ? null : StrUtil.emptyToNull(serverConsumes[0]);
        if (Objects.nonNull(clientProduces)) {
            methodData.getMethodHeaders().add(CONTENT_TYPE, clientProduces);
        }
    }

    /**
     * 解析目标方法的服务器header校验数据并尝试设置到请求Header中，值必须为指定固定值，不解析非null校验的header
     *
     * @param methodData 需要设置的目标对象
     * @param requestMapping 目标Method的requestMapping
     */
    protected void parseHeaders(MethodData methodData, RequestMapping requestMapping) {
        if (ArrayUtil.isNotEmpty(requestMapping.headers())) {
            for (String header : requestMapping.headers()) {
                int index = header.indexOf('=');
                // Only name=value expressions are copied. "X-Mode=test" adds header X-Mode with
                // value test, while "X-Mode!=test" and a bare "X-Mode" are skipped. Only the value
                // part is trimmed.
                if (!header.contains("!=") && index >= 0) {
                    methodData.getMethodHeaders().add(resolve(header.substring(0, index)),
                            resolve(header.substring(index + 1).trim()));
                }
            }
        }
    }

    /**
     * 解析目标方法的url
     *
     * @param baseUrl 目标BaseUrl
     * @param methodData 需要设置的目标对象
     * @param requestMapping 目标Method的requestMapping
     */
    protected void parseUrl(String baseUrl, MethodData methodData, RequestMapping requestMapping) {
        // value is checked before path. With neither, the method part is empty and the base URL
        // alone is used.
        String url = "";
        if (ArrayUtil.isNotEmpty(requestMapping.value())) {
            url = requestMapping.value()[0];
        } else if (ArrayUtil.isNotEmpty(requestMapping.path())) {
            url = requestMapping.path()[0];
        }
        url = resolve(url);
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        // Joins the two parts with exactly one slash between them. Base "/api/" and url "/users"
        // give "/api/users". Base "" and url "users" give "/users". Base "api" gives "api/users",
        // which the next step turns into "/api/users".
        url = baseUrl + "/" + url;
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        methodData.setUrl(url);
    }

    /**
     * 解析目标方法的参数并设置到请求对象中
     *
     * @param methodData 请求数据构建对象
     * @param method     method
     */
    protected void parseArgument(MethodData methodData, Method method) {
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Class<?>[] parameterTypes = method.getParameterTypes();
        // Index i refers to the same parameter in both arrays, because both follow declaration
        // order.
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Annotation[] annotations = parameterAnnotations[i];
            Class<?> parameterType = parameterTypes[i];
            if (ArrayUtil.isNotEmpty(annotations)) {
                boolean processStatus = false;
                for (Annotation annotation : annotations) {
                    // Only the first annotation that has a registered processor is tried. Its
                    // result alone decides whether the fallback runs, even if later annotations
                    // also have processors.
                    IMethodParameterProcessor methodParameterProcessor = processorMap.get(annotation.annotationType());
                    if (Objects.nonNull(methodParameterProcessor)) {
                        processStatus = methodParameterProcessor.processParameter(methodData, annotation, i, parameterType);
                        break;
                    }
                }
                if (!processStatus) {
                    // Runs when no annotation matched or the matching processor returned false. A
                    // processor whose getAnnotationType returns null must be registered, because
                    // this lookup is dereferenced directly.
                    IMethodParameterProcessor methodParameterProcessor = processorMap.get(null);
                    methodParameterProcessor.processParameter(methodData, null, i, parameterType);
                }
            } else {
                IMethodParameterProcessor methodParameterProcessor = processorMap.get(null);
                methodParameterProcessor.processParameter(methodData, null, i, parameterType);
            }
        }
    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * Null or blank values are returned as they are. Other values have ${...} placeholders
     * replaced from the environment, which must therefore already be set. resolvePlaceholders
     * leaves unresolvable placeholders unchanged.
     */
    private String resolve(String value) {
        if (StrUtil.isNotBlank(value)) {
            return this.environment.resolvePlaceholders(value);
        } else {
            return value;
        }
    }
}
