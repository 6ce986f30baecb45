/*
 * Data holder naming a superclass, a child class and its value.
 */
package com.evritix.ideaplugin.easytesting.common.entity;

import lombok.Data;

@Data
public class ChildClass {
    private String superClassName;
    private String childClassName;
    private String childValue;
}
