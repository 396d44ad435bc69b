/*
 * Formatting helpers for numbers, money in cents, dates and chapter text. The text path removes
 * all whitespace from each line, strips HTML, converts half-width symbols and spaces to
 * full-width, and for content indents each paragraph with two ideographic spaces. Most helpers
 * catch parse errors and return a default such as 0, "0.0" or an empty string. getDate, formatDate
 * and getDistanceSecond use the shared static SimpleDateFormat instances directly.
 */
package com.obderen.component.text.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 常见格式化
 */

public class TextFormatUtil {
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("MM-dd  HH:mm");
    public static final SimpleDateFormat SIMPLE_YM_FORMAT = new SimpleDateFormat("yyyy年MM月");

    /**
     * 格式化逗号
     *
     * @param value double data
     * @return 21,413
     */
    public static String formatComma(double value) {
        // ",###" groups digits by three and shows no fraction; for example, 21413 gives "21,413",
        // and a fraction is rounded with DecimalFormat's default HALF_EVEN, so 2.5 gives "2".
        DecimalFormat decimalFormat = new DecimalFormat(",###");
        return decimalFormat.format(value);
    }

    /**
     * 按格式格式化小数
     *
     * @param value     double data
     * @param formatStr 如0.00
     * @return 0.00
     */
    public static String formatDecimal(double value, String formatStr) {
        DecimalFormat decimalFormat = new DecimalFormat(formatStr);
        return decimalFormat.format(value);
    }

    /**
     * 格式化字符串成小数 - 加上多余的0
     *
     * @param num 数值字符串，1位小数
     * @return 0.0
     */
    public static String formatDecimal(String num) {
        // Null, empty or unparsable input gives "0.0"; for example, "7" gives "7.0".
        if (!TextUtils.isEmpty(num)) {
            try {
                double number = Double.parseDouble(num);
                return formatDecimal(number, "0.0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0.0";
    }

    /**
     * 格式化字符串成小数 - 加上多余的0
     *
     * @param cent 将分转换为元，2位小数
     * @return 0.00
     */
    public static String formatMoney(double cent) {
        // Divides as a double and keeps two decimals, so 12345 cents gives "123.45".
        return formatDecimal(cent / 100, "0.00");
    }

    /**
     * 格式化字符串成小数 - 加上多余的0
     *
     * @param cents 将分转换为元，1位小数
     * @return 0.0
     */
    public static String formatMoney(String cents) {
        if (!TextUtils.isEmpty(cents)) {
            try {
                // Unlike formatMoney(double), this keeps only one decimal; for example, "12340"
                // gives "123.4", and null or unparsable input gives "0.0".
                double number = Double.parseDouble(cents) / 100;
                return formatDecimal(number, "0.0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0.0";
    }

    /**
     * 格式化字符串成小数 - 加上多余的0
     *
     * @param value 金额保留万
     * @return 0.0万
     */
    public static String formatDecimalMillion(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                double number = Double.parseDouble(value);
                // Below 10000 the input string is returned unchanged; e.g. "123456" gives "12.3万".
                // Empty or unparsable input gives "0".
                return number < 10000 ? value : (formatDecimal(number / 10000, "0.0") + "万");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0";
    }

    /**
     * @param date          11-20 11:53
     * @param formatChanged SIMPLE_DATE_FORMAT or DEFAULT_DATE_FORMAT
     * @return long
     */
    public static long getDate(String date, SimpleDateFormat formatChanged) {
        // A null format falls back to SIMPLE_DATE_FORMAT, which has no year field, so its results
        // fall in 1970. A ParseException returns 0.
        SimpleDateFormat simpleDateFormat = formatChanged == null ? SIMPLE_DATE_FORMAT : formatChanged;
        try {
            return simpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * @param time          long
     * @param formatChanged SIMPLE_DATE_FORMAT or DEFAULT_DATE_FORMAT
     * @return 11-20 11:53
     */
    public static String formatDate(long time, SimpleDateFormat formatChanged) {
        String result = "";
        try {
            // time is taken as epoch milliseconds and formatted in the default time zone.
            SimpleDateFormat simpleDateFormat = formatChanged == null ? SIMPLE_DATE_FORMAT : formatChanged;
            Date date = new Date(time);
            result = simpleDateFormat.format(date);
        } catch (Exception e) {
            // falls back to an empty string
        }
        return result;
    }

    /**
     * @param startDate yyyy-MM-dd HH:mm:ss
     * @param endDate   yyyy-MM-dd HH:mm:ss
     * @return distance time
     */
    public static long getDistanceSecond(String startDate, String endDate) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        try {
            // The absolute value makes argument order irrelevant; for example, 10:00:00 and
            // 10:01:30 on the same day give 90.
            long diff = DEFAULT_DATE_FORMAT.parse(startDate).getTime() - DEFAULT_DATE_FORMAT.parse(endDate).getTime();
            return Math.abs(diff) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isWithin7Days(String dateSrc,String dateNext){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = df.parse(dateSrc);
            Date dt2 = df.parse(dateNext);
            // 7*24*60*60*1000 is 604800000 and fits in an int. The test is strict, so a gap of
            // exactly that many milliseconds returns false, and unparsable input also returns
            // false.
            if (Math.abs(dt2.getTime()-dt1.getTime()) < 7*24*60*60*1000) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 格式时间
     *
     * @param seconds Seconds
     * @return 01:01:02
     */
    public static String formatSimpleDate(Long seconds) {
        // seconds must be non-null, and intValue keeps only the low 32 bits. For example, 3662
        // gives 1 hour, 1 minute and 2 seconds, formatted as "01:01:02"; hours above 99 print with
        // more digits.
        int minute = 0, second = seconds.intValue(), hour = 0;
        if (second >= 60) {
            minute = second / 60;
            second %= 60;
            if (minute >= 60) {
                hour = minute / 60;
                minute %= 60;
            }
        }
        return String.format("%s:%s:%s", hour < 10 ? ("0" + hour) : hour, minute < 10 ? ("0" + minute) : minute,
                second < 10 ? ("0" + second) : second);
    }

    /**
     * 格式化段落文字 首行缩进两个字符，文字顶格
     *
     * @param text text
     * @return originalText
     */
    public static String formatTextContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // trimText removes every whitespace character, including spaces inside the line, so lines
        // that end up empty are dropped; each kept paragraph ends with \n.
        List<String> textListStrs = Arrays.asList(text.split("\n"));
        StringBuilder sb = new StringBuilder();
        int size = textListStrs.size();
        for (int i = 0; i < size; i++) {
            String pStr = trimText(textListStrs.get(i));
            if (!TextUtils.isEmpty(pStr)) {
                pStr = formatFullChar(pStr);
                sb.append("\u3000\u3000")
                        .append(pStr)
                        .append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 格式化段落文字，不缩进
     *
     * @param text text
     * @return originalText
     */
    public static String formatTextSummary(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        List<String> textListStrs = Arrays.asList(text.split("\n"));
        StringBuilder sb = new StringBuilder();
        int size = textListStrs.size();
        for (int i = 0; i < size; i++) {
            String pStr = trimText(textListStrs.get(i));
            if (!TextUtils.isEmpty(pStr)) {
                // Same cleanup as formatTextContent, but without the two-space indent.
                sb.append(formatFullChar(pStr))
                        .append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 半角变全角
     *
     * @param text text
     * @return text
     */
    public static String formatFullChar(String text) {
        // HTML is removed first, so the angle brackets, parentheses and slashes it strips never
        // reach the conversion below.
        text = deleteHtmlElement(text);
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 46) { //半角.
                continue;
            }
            if (c[i] > 47 && c[i] < 58) { //半角0~9
                continue;
            }
            if (c[i] > 64 && c[i] < 91) { //半角A~Z
                continue;
            }
            if (c[i] > 96 && c[i] < 123) { //半角a~z
                continue;
            }
            if (c[i] == 32) { //半角空格
                c[i] = 12288;
                continue;
            }
            // Adding 65248 (0xFEE0) moves ASCII 33 to 125 into the full-width block; for example,
            // ',' (44) becomes U+FF0C. The bound stops at 125, so '~' (126) stays half-width.
            if (c[i] > 32 && c[i] < 126) { //其余半角符号转全角
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 去除空格符号
     *
     * @param text text
     * @return text
     */
    public static String trimText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll("\\s", "");
    }

    /**
     * 移除字符串中的 html 标签
     *
     * @param text text
     * @return text
     */
    public static String deleteHtmlElement(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Drops entities such as &nbsp; and tags, then any stray '(', ')', '/', '<' or '>'.
            return text.replaceAll("&[a-zA-Z]{1,10};", "")
                    .replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
        }
        return "";
    }

    /**
     * 是否全角空格
     *
     * @param charValue typeChar
     * @return boolean
     */
    public static boolean isAllSpace(int charValue) {
        // 12288 is U+3000, the full-width space that formatFullChar produces from an ASCII space.
        return charValue == 12288;
    }

    /**
     * 是否空格（半角或全角）
     *
     * @param charValue typeChar
     * @return boolean
     */
    public static boolean isSpace(int charValue) {
        return charValue == 32 || charValue == 12288;
    }
}
