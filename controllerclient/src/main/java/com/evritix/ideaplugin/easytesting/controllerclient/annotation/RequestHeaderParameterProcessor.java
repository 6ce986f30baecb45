/*
 * Sends @RequestHeader parameters as http headers, keyed by value(), or name() when value() is
 * blank; @RequestHeader(name = "X-Id") gives key X-Id.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.annotation;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import org.springframework.web.bind.annotation.RequestHeader;

public class RequestHeaderParameterProcessor extends AbstractAnnotationParameterProcessor<RequestHeader> {

    public RequestHeaderParameterProcessor() {
        super(RequestHeader.class, RequestPosition.HTTP_HEADER, requestHeader -> StrUtil.blankToDefault(requestHeader.value(), requestHeader.name()));
    }
}
