/*
 * Serializable description of one method argument: its type name, its value as text, and a
 * basic-type flag.
 */
package com.evritix.ideaplugin.easytesting.core.rpc.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 方法参数
 */
@Data
public class MethodParameter implements Serializable {

    private String classQualifiedName;

    private String value;

    private boolean isBasicType;
}
