/*
 * Three spacing presets, each pairing a line multiple with a larger paragraph multiple; DEFAULT is
 * 1 and 1.5, COMPACT lowers both, and RELAX raises both.
 */
package com.obderen.component.text.config;

public enum TextMultiple {
    COMPACT(.75f, 1.25f), DEFAULT(1f, 1.5f), RELAX(1.5f, 2);

    private float lineMultiple;
    private float paragraphMultiple;

    TextMultiple(float lineMultiple, float paragraphMultiple) {
        this.lineMultiple = lineMultiple;
        this.paragraphMultiple = paragraphMultiple;
    }

    public float getLineMultiple() {
        return lineMultiple;
    }

    public float getParagraphMultiple() {
        return paragraphMultiple;
    }
}
