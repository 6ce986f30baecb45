/*
 * Boots the demo Spring Boot application and checks that its context holds the project's
 * controller-client registrar and Dubbo reference registrar beans, looking each up by type from
 * the autowired context.
 */
package com.evritix.ideaplugin.easytesting.spring.demo;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.evritix.ideaplugin.easytesting.controllerclient.ControllerClientRegistrar;
import com.evritix.ideaplugin.easytesting.spring.dubbo.EasyTestingReferenceAnnotationBeanRegistrar;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * RANDOM_PORT starts a real embedded web server on a free port rather than a mock environment.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ETDemoApplicationTest {

    @Autowired
    private ApplicationContext applicationContext;

    @Test
    void startsWithTheProjectSpringParts() {
        // getBean by type throws when no bean, or more than one, matches, so the lookup itself is
        // the main check.
        assertNotNull(applicationContext.getBean(ControllerClientRegistrar.class));
        assertNotNull(applicationContext.getBean(EasyTestingReferenceAnnotationBeanRegistrar.class));
    }
}
