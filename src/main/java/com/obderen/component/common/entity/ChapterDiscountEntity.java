/*
 * Holds a discount value with a minimum and maximum chapter count, and has no logic.
 */
package com.obderen.component.common.entity;

public class ChapterDiscountEntity {
    public int minChapterCount;
    public int maxChapterCount;
    public double discount;
}
