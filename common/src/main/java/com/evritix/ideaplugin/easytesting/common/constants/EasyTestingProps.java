/*
 * Holds the system property key that switches logging on or off.
 */
package com.evritix.ideaplugin.easytesting.common.constants;

public interface EasyTestingProps {

    String LOG_ENABLE = "easy-testing.log.enable";
}
