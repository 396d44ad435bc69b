/*
 * One line of page text. obtain splits the string into TextChar entries, and measureTxtLine
 * records the drawing origin and takes the vertical bounds from the paint's font metrics. getText
 * returns the stored string, rebuilding it from the characters only when it is empty.
 */
package com.obderen.component.text.model;

import android.text.TextPaint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextLine {
    private int paragraphCode;
    private boolean titleMode;

    private String lineText;
    private List<TextChar> lineChars;

    private float x;
    private float y;
    private float top;
    private float bottom;
    private float left;
    private float right;

    public static TextLine obtain(int paragraphCode, boolean titleMode, String lineText) {
        TextLine textLine = new TextLine();
        textLine.paragraphCode = paragraphCode;
        textLine.titleMode = titleMode;
        textLine.lineText = lineText;
        textLine.lineChars = new ArrayList<>();
        // Each TextChar gets its offset within this line, not within the chapter, so index 0 is
        // always the line's first character.
        char[] lineChars = lineText.toCharArray();
        int size = lineChars.length;
        for (int i = 0; i < size; i++) {
            textLine.lineChars.add(TextChar.obtain(i, lineChars[i]));
        }
        return textLine;
    }


    public void measureTxtLine(float x, float y, TextPaint textPaint) {
        this.x = x;
        this.y = y;

        // FontMetrics.top is negative and bottom is positive relative to the baseline; for
        // example, y=100 with top -30 and bottom 8 gives bounds 70 to 108.
        float top = textPaint.getFontMetrics().top + y;
        float bottom = y + textPaint.getFontMetrics().bottom;

        // When the vertical bounds are unchanged, only x and y are updated, and left and right
        // keep their earlier values.
        if (this.top == top && this.bottom == bottom) {
            return;
        }

        this.left = x;
        this.top = top;
        this.bottom = bottom;
        this.right = textPaint.measureText(lineText);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public int getParagraphCode() {
        return paragraphCode;
    }

    public boolean isTitleMode() {
        return titleMode;
    }

    public String getText() {
        // For an empty lineText the characters are empty too, so the rebuilt string is also empty.
        if (TextUtils.isEmpty(lineText)) {
            StringBuilder builder = new StringBuilder();
            for (TextChar textChar : lineChars) {
                builder.append(textChar.getCharValue());
            }
            lineText = builder.toString();
        }
        return lineText;
    }

    @Override
    public String toString() {
        return "TxtLine [lineText=" + getText() + "]";
    }
}
