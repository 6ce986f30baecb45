/*
 * Captures what SimpleLogger sends to its slf4j logger, checking the class-name prefix and that
 * disabling logging suppresses output; it also checks the printed label text.
 */
package com.evritix.ideaplugin.easytesting.core.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.evritix.ideaplugin.easytesting.core.label.EasyTestingLabel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LoggingTest {

    @Test
    void writesThroughSlf4jUntilDisabled() {
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        // SimpleLogger writes through this one logback logger, so an in-memory appender on it sees
        // every message.
        Logger logger = (Logger) org.slf4j.LoggerFactory.getLogger(SimpleLogger.class);
        logger.addAppender(appender);
        try {
            // LoggerFactory here is the project's own factory in this package, not slf4j's;
            // logging is switched off before the second logger is obtained.
            LoggerFactory.getLogger(LoggingTest.class).error("failed {}", 7);
            LoggerFactory.setLogEnable(false);
            LoggerFactory.getLogger(LoggingTest.class).info("hidden");
        } finally {
            // The flag is restored and the appender removed in finally, so other tests still log
            // normally.
            LoggerFactory.setLogEnable(true);
            logger.detachAppender(appender);
        }
        // Only the first message is expected; the info call made after disabling adds nothing.
        assertEquals("Class : LoggingTest Log : failed 7",
                appender.list.stream().map(ILoggingEvent::getFormattedMessage).collect(Collectors.joining("\n")));
    }

    @Test
    void labelIsPrinted() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            EasyTestingLabel.print();
        } finally {
            System.setOut(out);
        }
        assertEquals("Easy Testing Intercept", buffer.toString().trim());
    }
}
