/*
 * Makes the core SimpleLogger usable as an ILogger, passing class and enable flag unchanged.
 */
package com.evritix.ideaplugin.easytesting.common.log;

/**
 * 简易日志类，即 core 的 SimpleLogger
 */
public class SimpleLogger extends com.evritix.ideaplugin.easytesting.core.log.SimpleLogger implements ILogger {

    public SimpleLogger(Class<?> clazz, boolean isLogEnable) {
        super(clazz, isLogEnable);
    }
}
