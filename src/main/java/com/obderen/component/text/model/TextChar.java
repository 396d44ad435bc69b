/*
 * One character of a laid-out line, holding its offset within the line, its value, a measured
 * width and a bounding rectangle. obtain builds a new instance on every call. getCharWidth returns
 * 0 until measureWidth has run, and the rectangle holds whatever the caller last passed to
 * setCharRect.
 */
package com.obderen.component.text.model;

import android.text.TextPaint;

public class TextChar {
    protected int charIndex = 0;
    public float charWidth = 0;
    protected char charValue;
    protected float top;
    protected float bottom;
    protected float left;
    protected float right;

    public static TextChar obtain(int charIndex, char charValue) {
        TextChar textChar = new TextChar();
        textChar.charIndex = charIndex;
        textChar.charValue = charValue;
        return textChar;
    }

    public int getCharIndex() {
        return charIndex;
    }

    public char getCharValue() {
        return charValue;
    }

    /**
     * Measures the single character with the paint's current size and typeface and caches the
     * result in charWidth; call it again after the paint changes.
     */
    public float measureWidth(TextPaint textPaint) {
        charWidth = textPaint.measureText(String.valueOf(charValue));
        return charWidth;
    }

    /**
     * The argument order is left, top, right, bottom, the same as RectF.
     */
    public void setCharRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getCharWidth() {
        return charWidth;
    }


    @Override
    public String toString() {
        return "TxtChar [charValue=" + charValue + ", charWidth=" + charWidth + ", charIndex=" + charIndex + "]";
    }
}
