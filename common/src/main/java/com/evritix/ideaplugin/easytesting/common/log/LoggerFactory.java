/*
 * Creates loggers whose enabled flag comes from a system property, which setLogEnable writes as
 * "true" or "false".
 */
package com.evritix.ideaplugin.easytesting.common.log;

import cn.hutool.core.util.SystemPropsUtil;
import com.evritix.ideaplugin.easytesting.common.constants.EasyTestingProps;

public class LoggerFactory {

    public static void setLogEnable(boolean enable) {
        SystemPropsUtil.set(EasyTestingProps.LOG_ENABLE, String.valueOf(enable));
    }

    public static ILogger getLogger(Class<?> clazz) {
        // The flag is read as each logger is created, and logging defaults to enabled when the
        // property is unset.
        return new SimpleLogger(clazz, SystemPropsUtil.getBoolean(EasyTestingProps.LOG_ENABLE, true));
    }
}
