/*
 * Logging contract with format-string info, debug and error methods, plus an error method that
 * takes a throwable.
 */
package com.evritix.ideaplugin.easytesting.core.log;

public interface ILogger {

    void info(String format, Object... args);

    void debug(String format, Object... args);

    void error(String format, Object... args);

    void error(String message, Throwable throwable);
}
