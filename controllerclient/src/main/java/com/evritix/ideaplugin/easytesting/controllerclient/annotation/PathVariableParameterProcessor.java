/*
 * Sends @PathVariable parameters to the path position, keyed by value(), or by name() when value()
 * is blank.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.annotation;

import cn.hutool.core.util.StrUtil;

import com.evritix.ideaplugin.easytesting.controllerclient.request.RequestPosition;

import org.springframework.web.bind.annotation.PathVariable;

public class PathVariableParameterProcessor extends AbstractAnnotationParameterProcessor<PathVariable> {

    public PathVariableParameterProcessor() {
        super(PathVariable.class, RequestPosition.PATH_PARAM, pathVariable -> StrUtil.blankToDefault(pathVariable.value(), pathVariable.name()));
    }
}
