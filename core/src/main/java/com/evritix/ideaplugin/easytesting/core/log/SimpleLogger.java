/*
 * Wraps one shared slf4j logger so that each message is prefixed with the simple name of the class
 * given at construction. Every call is dropped when the instance was built with logging disabled.
 */
package com.evritix.ideaplugin.easytesting.core.log;

import org.slf4j.Logger;

/**
 * 简易日志类
 */
public class SimpleLogger implements ILogger {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(SimpleLogger.class);

    /**
     * The leading {} is filled by getArgs with the simple class name, which shifts the caller's
     * arguments one place to the right.
     */
    private static final String LOG_PATTERN = "Class : {} Log : ";
    private static final String LOG_FORMAT = "Class : %s : %s ";

    private final Class<?> clazz;
    private final boolean isLogEnable;

    @Override
    public void info(String format, Object... args) {
        if (isLogEnable) {
            log.info(LOG_PATTERN + format, getArgs(args));
        }
    }

    @Override
    public void debug(String format, Object... args) {
        if (isLogEnable) {
            log.debug(LOG_PATTERN + format, getArgs(args));
        }
    }

    @Override
    public void error(String format, Object... args) {
        if (isLogEnable) {
            log.error(LOG_PATTERN + format, getArgs(args));
        }
    }

    @Override
    public void error(String message, Throwable throwable) {
        if (isLogEnable) {
            // This overload formats the message itself using the class's toString, and passes the
            // throwable as slf4j's exception argument.
            log.error(String.format(LOG_FORMAT, this.clazz, message), throwable);
        }
    }

    private Object[] getArgs(Object[] args) {
        // For error("failed {}", 7) on class LoggingTest the array is [LoggingTest, 7], which logs
        // Class : LoggingTest Log : failed 7.
        Object[] objects = new Object[args.length + 1];
        objects[0] = this.clazz.getSimpleName();
        for (int i=0; i < args.length; i++) {
            objects[i + 1] = args[i];
        }
        return objects;
    }

    public SimpleLogger(Class<?> clazz, boolean isLogEnable) {
        this.clazz = clazz;
        this.isLogEnable = isLogEnable;
    }
}
