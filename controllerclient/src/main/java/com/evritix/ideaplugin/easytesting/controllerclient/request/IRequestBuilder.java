package com.evritix.ideaplugin.easytesting.controllerclient.request;

import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.RequestData;

/**
 * Turns one call's arguments into RequestData, using the positions and keys already collected in
 * MethodData.
 */
public interface IRequestBuilder {

    /**
     * 根据参数生成请求数据构建者对象
     *
     * @param methodData 目标方法数据
     * @param parameterNames 参数名称
     * @param args 参数
     * @return RequestData
     */
    RequestData buildRequest(MethodData methodData, String[] parameterNames, Object[] args);

}
