/*
 * Holds a left and a right index, stored exactly as given, with no check that left does not exceed
 * right.
 */
package com.evritix.ideaplugin.easytesting.controllerclient.beans;

public class TextRange {

    private final int leftIndex;

    private final int rightIndex;

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public TextRange(int leftIndex, int rightIndex) {
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
    }
}
