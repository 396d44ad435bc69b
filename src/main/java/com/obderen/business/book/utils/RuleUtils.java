/*
 * Formats counts such as word totals, comments, reads, likes, posts and heat into short text that
 * uses 万 (ten thousand) as the unit. Every method uses the same three ranges. Below 10000 the
 * number is shown as given. From 10000 up to but not including 1000000 it is divided by 10000 and
 * cut to one decimal. From 1000000 up it is divided and cut to a whole number. The String methods
 * append 万, and the array methods return the number and the unit as two elements, with an empty
 * unit below 10000.
 */
package com.obderen.business.book.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * desc:  规则
 */

public class RuleUtils {

    /**
     * Shared by every method; each call sets RoundingMode.DOWN before formatting, so values are
     * cut rather than rounded up.
     */
    private static DecimalFormat df = new DecimalFormat("0.0");//格式化小数
    private static DecimalFormat dfB = new DecimalFormat("0");//格式化小数
    private static final int BAIWAN = 1000000;
    private static final int WAN = 10000;
    private static final int QIAN = 1000;

    /**
     * 书籍字数 规则
     */
    public static String bookWordsRule(long bookWords) {
        float f = (float) bookWords * 1.0f;
        df.setRoundingMode(RoundingMode.DOWN);
        dfB.setRoundingMode(RoundingMode.DOWN);

        // For example, 123456 gives 12.3456 and prints 12.3万, and 9999 falls to the last branch
        // and prints 9999.
        if (f >= WAN && f < BAIWAN) {

            double num = (double) f / WAN;

            // df keeps one decimal and rounds down, so 99999 gives 9.9999 and prints 9.9万, not
            // 10.0万.
            return df.format(num) + "万";

        } else if (f >= BAIWAN) {

            float num = f / WAN;

            // No decimals here: 1234567 gives 123.4567 and prints 123万.
            return dfB.format(num) + "万";

        } else {
            // Below 10000, which includes zero and negative values, the exact integer is printed.
            return String.valueOf(bookWords);
        }

    }

    /**
     * 书籍评论数 规则
     */
    public static String bookCommentRule(int bookComment) {
        float f = (float) bookComment * 1.0f;
        df.setRoundingMode(RoundingMode.DOWN);
        dfB.setRoundingMode(RoundingMode.DOWN);

        if (f >= WAN && f < BAIWAN) {

            double num = (double) f / WAN;

            return df.format(num) + "万";

        } else if (f >= BAIWAN) {

            float num = f / WAN;

            return dfB.format(num) + "万";
        } else {

            return String.valueOf(bookComment);

        }
    }


    /**
     * 书籍阅读数
     */
    public static String[] bookReader(String text) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and
        // nothing here catches it.
        int bookReader = Integer.parseInt(text);
        float f = (float) bookReader * 1.0f;
        df.setRoundingMode(RoundingMode.DOWN);
        dfB.setRoundingMode(RoundingMode.DOWN);

        if (f >= WAN && f < BAIWAN) {

            double num = (double) f / WAN;

            return new String[]{df.format(num), "万"};

        } else if (f >= BAIWAN) {

            float num = f / WAN;

            return new String[]{dfB.format(num), "万"};
        } else {
            // Returns the caller's text, not the parsed number, so text such as "0123" stays
            // "0123".
            return new String[]{text, ""};
        }


    }

    /**
     * 书籍字数
     */
    public static String[] bookWords(String text) {
        int bookWord = Integer.parseInt(text);
        float f = (float) bookWord * 1.0f;
        df.setRoundingMode(RoundingMode.DOWN);
        dfB.setRoundingMode(RoundingMode.DOWN);

        if (f >= WAN && f < BAIWAN) {

            double num = (double) f / WAN;

            return new String[]{df.format(num), "万"};

        } else if (f >= BAIWAN) {

            float num = f / WAN;

            return new String[]{dfB.format(num), "万"};
        } else {
            // As in bookReader, the original text comes back unchanged below 10000.
            return new String[]{text, ""};
        }
    }

    /**
     * 书籍点赞数
     */
    public static String[] bookZan(String text) {
        int bookZan = Integer.parseInt(text);
        float f = (float) bookZan * 1.0f;
        df.setRoundingMode(RoundingMode.DOWN);
        dfB.setRoundingMode(RoundingMode.DOWN);

        if (f >= WAN && f < BAIWAN) {

            double num = (double) f / WAN;

            return new String[]{df.format(num), "万"};

        } else if (f >= BAIWAN) {

            float num = f / WAN;

            return new String[]{dfB.format(num), "万"};
        } else {
            // Here too the original text is returned unchanged, with an empty unit.
            return new String[]{text, ""};
        }
    }

    /**
     * 书籍书评数字段规则
     */
    public static String bookCircleRule(int moment_num) {
        float f = (float) moment_num * 1.0f;
        df.setRoundingMode(RoundingMode.DOWN);
        dfB.setRoundingMode(RoundingMode.DOWN);

        if (f >= WAN && f < BAIWAN) {

            double num = (double) f / WAN;

            return df.format(num) + "万";

        } else if (f >= BAIWAN) {

            float num = f / WAN;

            return dfB.format(num) + "万";
        } else {
            return String.valueOf(moment_num);
        }
    }

    /**
     * 书籍热度字段规则
     */
    public static String bookHeat(int heat) {
        float f = (float) heat * 1.0f;
        df.setRoundingMode(RoundingMode.DOWN);
        dfB.setRoundingMode(RoundingMode.DOWN);

        if (f >= WAN && f < BAIWAN) {

            double num = (double) f / WAN;

            return df.format(num) + "万";

        } else if (f >= BAIWAN) {

            float num = f / WAN;

            return dfB.format(num) + "万";
        } else {
            return String.valueOf(heat);
        }
    }
}
