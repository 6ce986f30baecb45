/*
 * Declares a plain enum of two constants with no fields or methods.
 */
package com.evritix.ideaplugin.easytesting.spring.demo.constants;

public enum DemoEnum {

    INSTANCE,
    STATIC;
}
