/*
 * Starts a Spring Boot context that scans this test's nested types for Dubbo annotations. It
 * exports an in-JVM greeting provider and imports a consumer with a @Reference field, then fetches
 * the resulting reference bean by its derived name and calls through it.
 */
package com.evritix.ideaplugin.easytesting.spring.dubbo.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.dubbo.config.annotation.Service;
import com.alibaba.dubbo.config.spring.context.annotation.EnableDubbo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;

/**
 * A registry address of N/A plus the injvm protocol keeps export and reference inside this JVM,
 * with no registry or network.
 */
@SpringBootTest(properties = {"dubbo.application.name=test", "dubbo.registry.address=N/A", "dubbo.protocol.name=injvm"})
class DubboReferenceBeanTest {

    public interface GreetingService {

        String greet(String name);
    }

    @Service
    public static class GreetingServiceImpl implements GreetingService {

        @Override
        public String greet(String name) {
            return "hello " + name;
        }
    }

    public static class GreetingConsumer {

        /**
         * check=false skips the provider-availability check at startup.
         */
        @Reference(injvm = true, check = false)
        private GreetingService greetingService;
    }

    @SpringBootApplication
    @EnableDubbo(scanBasePackageClasses = DubboReferenceBeanTest.class)
    @Import(GreetingConsumer.class)
    static class Application {
    }

    @Autowired
    private ApplicationContext applicationContext;

    @Test
    void referenceBeanIsRegisteredAndCallsTheProvider() {
        // The name is the interface's canonical name plus a suffix, e.g.
        // ...DubboReferenceBeanTest.GreetingService$EasyTestingDubboReferenceBean, and the lookup
        // fails if no bean was registered under it.
        GreetingService greetingService = (GreetingService) applicationContext
                .getBean(GreetingService.class.getCanonicalName() + "$EasyTestingDubboReferenceBean");
        assertEquals("hello bob", greetingService.greet("bob"));
    }
}
