/*
 * Prints a fixed marker line to standard output when called.
 */
package com.evritix.ideaplugin.easytesting.core.label;

/**
 * Easy Testing相关标记
 */
public final class EasyTestingLabel {

    public static void print() {
        System.out.println("Easy Testing Intercept");
    }

}
