/*
 * Sends @RequestParam parameters as form data, the same position DefaultParameterProcessor uses,
 * keyed by value(), or name() when that is blank.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.annotation;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import org.springframework.web.bind.annotation.RequestParam;

public class RequestParamParameterProcessor extends AbstractAnnotationParameterProcessor<RequestParam> {

    public RequestParamParameterProcessor() {
        super(RequestParam.class, RequestPosition.FORM_DATA, requestParam -> StrUtil.blankToDefault(requestParam.value(), requestParam.name()));
    }
}
