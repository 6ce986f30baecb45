/*
 * Builds loggers whose on/off flag comes from a system property that setLogEnable writes.
 */
package com.evritix.ideaplugin.easytesting.core.log;

import cn.hutool.core.util.SystemPropsUtil;

import com.evritix.ideaplugin.easytesting.core.constants.EasyTestingProps;

/**
 * 日志工厂
 */
public class LoggerFactory {

    public static void setLogEnable(boolean enable) {
        SystemPropsUtil.set(EasyTestingProps.LOG_ENABLE, String.valueOf(enable));
    }

    /**
     * An unset property means enabled; the flag is passed by value, so existing loggers miss later
     * changes.
     */
    public static ILogger getLogger(Class<?> clazz) {
        return new SimpleLogger(clazz, SystemPropsUtil.getBoolean(EasyTestingProps.LOG_ENABLE, true));
    }

}
