/*
 * Reads the first path of a RequestMapping and returns an empty string when the annotation is null
 * or has no paths, so callers can join it into a URL without null checks.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.utils;

import cn.hutool.core.util.ArrayUtil;

import java.util.Objects;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Spring MVC注解工具类
 */
public class MvcAnnotationUtils {

    /**
     * RequestMapping的第一个路径，没有注解或没有路径时为""。合并后的注解中value与path相同。
     */
    public static String getFirstPath(RequestMapping requestMapping) {
        if (Objects.isNull(requestMapping) || ArrayUtil.isEmpty(requestMapping.path())) {
            return "";
        }
        return requestMapping.path()[0];
    }
}
