/*
 * Data holder for a date: its type's qualified name, its pattern and its value as text.
 */
package com.evritix.ideaplugin.easytesting.common.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DateClass {
    private String qualifiedName;
    private String datePattern;
    private String dateValue;
}
