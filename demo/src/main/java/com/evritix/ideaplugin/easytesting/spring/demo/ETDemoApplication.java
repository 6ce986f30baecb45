/*
 * Starts the demo as a Spring Boot application, passing command-line arguments straight to
 * SpringApplication.run for context bootstrapping.
 */
package com.evritix.ideaplugin.easytesting.spring.demo;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ETDemoApplication {

    public static void main(String[] args) {
        SpringApplication.run(ETDemoApplication.class, args);
    }
}
