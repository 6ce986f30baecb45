package com.evritix.ideaplugin.easytesting.controllerclient.request;

import com.evritix.ideaplugin.easytesting.controllerclient.beans.MethodData;
import com.evritix.ideaplugin.easytesting.controllerclient.beans.RequestData;

/**
 * Sends the request and returns the result. The OkHttp version appends the mapped path to baseUrl.
 */
public interface IRequestInvoker {

    /**
     * 执行一个后端请求
     *
     * @param methodData 请求目标方法数据
     * @param requestData 请求数据
     * @param baseUrl 基础Url
     * @return 方法返回值
     */
    Object invoke(MethodData methodData, RequestData requestData, String baseUrl);

}
