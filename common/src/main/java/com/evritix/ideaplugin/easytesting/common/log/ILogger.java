package com.evritix.ideaplugin.easytesting.common.log;

/**
 * With a Throwable-typed second argument, the Throwable overload of error wins over the varargs
 * one.
 */
public interface ILogger {

    /**
     * 输出普通日志
     * @param message 输出内容
     */
    void info(String message, Object... args);

    /**
     * 输出debug日志
     * @param message 输出内容
     */
    void debug(String message, Object... args);

    /**
     * 输出错误信息
     * @param message 错误内容
     */
    void error(String message, Object... args);

    /**
     * 输出错误日志
     * @param message 内容
     * @param throwable 错误信息
     */
    void error(String message, Throwable throwable);

}
