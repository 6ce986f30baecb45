package com.evritix.ideaplugin.easytesting.controllerclient.request;

/**
 * 参数在请求中的位置
 */
public enum RequestPosition {

    /**
     * url中的 {key}
     */
    PATH_PARAM,

    /**
     * 请求体
     */
    REQUEST_BODY,

    /**
     * 表单或查询参数，文件也在这里
     */
    FORM_DATA,

    /**
     * 请求头
     */
    HTTP_HEADER
}
