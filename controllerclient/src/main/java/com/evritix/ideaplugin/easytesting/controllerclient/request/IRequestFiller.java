package com.evritix.ideaplugin.easytesting.controllerclient.request;

import com.evritix.ideaplugin.easytesting.controllerclient.beans.RequestData;

/**
 * Writes one parameter value into RequestData and returns whether it did.
 */
interface IRequestFiller {

    /**
     * 填充
     *
     * @param requestData        requestData
     * @param key                key
     * @param paramClass         paramClass
     * @param requestParamValues requestParamValues
     * @return 是否填充成功
     */
    boolean fill(RequestData requestData, String key, Class<?> paramClass, Object requestParamValues);

}
