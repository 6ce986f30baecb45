/*
 * Checks that messages from LoggerFactory loggers reach the logback logger named after the core
 * SimpleLogger class, and that nothing is written after logging is switched off.
 */
package com.evritix.ideaplugin.easytesting.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LoggerFactoryTest {

    @Test
    void writesThroughSlf4jUntilDisabled() {
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        // Cast to logback's Logger so a list appender can capture the formatted events.
        Logger logger = (Logger) org.slf4j.LoggerFactory.getLogger(com.evritix.ideaplugin.easytesting.core.log.SimpleLogger.class);
        logger.addAppender(appender);
        try {
            LoggerFactory.getLogger(LoggerFactoryTest.class).info("hello {}", "world");
            LoggerFactory.setLogEnable(false);
            LoggerFactory.getLogger(LoggerFactoryTest.class).error("hidden {}", 1);
        } finally {
            // Re-enabling in finally keeps the global switch from leaking into other tests.
            LoggerFactory.setLogEnable(true);
            logger.detachAppender(appender);
        }
        // Only the first message is expected, prefixed with the simple class name; the error
        // logged after disabling must not appear.
        assertEquals("Class : LoggerFactoryTest Log : hello world",
                appender.list.stream().map(ILoggingEvent::getFormattedMessage).collect(Collectors.joining("\n")));
    }
}
