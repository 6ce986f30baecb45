/*
 * Builds loggers whose on/off flag comes from a JVM system property that setLogEnable writes and
 * getLogger reads.
 */
package com.evritix.ideaplugin.easytesting.core.log;

import com.evritix.ideaplugin.easytesting.shaded.cn.hutool.core.util.SystemPropsUtil;

public class LoggerFactory {

    public static void setLogEnable(boolean enable){
        SystemPropsUtil.set("easy-testing.log.enable", String.valueOf(enable));
    }

    public static ILogger getLogger(Class<?> clazz){
        // An unset property counts as enabled; the property is read again on every call, not
        // cached here.
        return new SimpleLogger(clazz, SystemPropsUtil.getBoolean("easy-testing.log.enable", true));
    }
}
