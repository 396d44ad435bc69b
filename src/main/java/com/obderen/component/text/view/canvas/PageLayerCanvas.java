/*
 * A Canvas over a page bitmap that draws what surrounds the text. Book and chapter names go along
 * the top margin. The bottom margin holds the date, the reading percentage and a drawn battery
 * gauge with the clock. A load-status message can also be drawn, centred on the page. Every
 * position is derived from the display size and the horizontal and vertical margins fixed at
 * construction, with mLeft and mRight as the edges of the text column.
 */
package com.obderen.component.text.view.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.obderen.component.text.utils.TextDensityUtil;
import com.obderen.component.text.view.TextPageLoaderCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Desc: 页面
 */

public class PageLayerCanvas extends Canvas {
    private final int mDisplayWidth;
    private final int mDisplayHeight;
    private final int mVerticalSpace;
    private final int mHorizontalSpace;
    /**
     * Edges of the content column, inset by the horizontal margin on each side; text is
     * left-aligned to mLeft and right-aligned to mRight.
     */
    private final int mLeft;
    private final int mRight;


    public PageLayerCanvas(Bitmap bitmap, int width, int height, int horizontalSpace, int verticalSpace) {
        super(bitmap);
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVerticalSpace = verticalSpace;
        mHorizontalSpace = horizontalSpace;
        mLeft = mHorizontalSpace;
        mRight = mDisplayWidth - mHorizontalSpace;
    }

    public void drawReadingStatus(Context context, Paint statusPaint, String bookName, String bookChapter, String dateText, int batteryLevel) {
        // The top baseline subtracts the descent so that glyph bottoms sit on the vertical margin
        // line; with margin 60 and descent 8 the baseline is 52.
        float statusTextBaseLineY = mVerticalSpace - statusPaint.getFontMetrics().descent;
        // The bottom baseline subtracts a negative ascent. With height 1920, margin 60 and ascent
        // -30 it is 1920 - 30 + 30 = 1920, so glyph tops start half a margin above the bottom
        // edge.
        float statusBatteryTop = mDisplayHeight - mVerticalSpace / 2 - statusPaint.getFontMetrics().ascent;
        // 绘制书名
        if (!TextUtils.isEmpty(bookName)) {
            // The book name is right-aligned by starting it its measured width to the left of
            // mRight; the chapter name starts at mLeft on the same baseline.
            drawText(bookName, mRight - statusPaint.measureText(bookName, 0, bookName.length()), statusTextBaseLineY, statusPaint);
        }

        //绘制章节名
        if (!TextUtils.isEmpty(bookChapter))
            drawText(bookChapter, mLeft, statusTextBaseLineY, statusPaint);

        // 绘制日期
        if (!TextUtils.isEmpty(dateText))
            drawText(dateText, mLeft, statusBatteryTop, statusPaint);

        // 绘制电池
        drawBatteryLevel(context, statusBatteryTop, statusPaint, batteryLevel);
    }

    /**
     * 绘制阅读百分比
     *
     * @param statusPaint 字体画笔
     * @param position    位置
     * @param count       数量
     */
    public void drawBookPercent(Paint statusPaint, int position, int count) {
        // Nothing is drawn when position or count is zero or negative.
        if (position > 0 & count > 0) {
            // Example: position 3 of count 8 gives 3 / 8 * 100 = 37.5, formatted as 37.50 and
            // shown as 37.50%.
            String percent = new DecimalFormat("0.00").format((float) position / count * 100);
            percent = percent + "%";
            // Centred horizontally by half the measured width, on the same bottom baseline formula
            // that drawReadingStatus uses.
            drawText(percent, mDisplayWidth / 2 - statusPaint.measureText(percent, 0, percent.length()) / 2,
                    mDisplayHeight - mVerticalSpace / 2 - statusPaint.getFontMetrics().ascent, statusPaint);
        }
    }

    /**
     * 绘制电池和时间
     *
     * @param context      上下文
     * @param statusTop    电池top位置
     * @param statusPaint  画笔
     * @param batteryLevel 电池电量百分比
     */
    public void drawBatteryLevel(Context context, float statusTop, Paint statusPaint, int batteryLevel) {
        // 电池的顶部Y轴
        float batteryBodyTop = statusTop + statusPaint.getFontMetrics().ascent + 1 + 1;
        // 电池的底部Y轴
        float batteryBodyBottom = statusTop + statusPaint.getFontMetrics().descent - 1 - 1;

        //电池的头部
        float batteryBodyPadding = 3f;
        // The header width is 3 px plus 1 dp. The same amount insets the header from the body's
        // top and bottom, so the nub is shorter than the body.
        float batteryBodyHeaderWidth = batteryBodyPadding + TextDensityUtil.dp2px(context, 1f);
        RectF batteryBodyHeader = new RectF(mRight - batteryBodyHeaderWidth, batteryBodyTop + batteryBodyHeaderWidth, mRight, batteryBodyBottom - batteryBodyHeaderWidth);
        // The status paint is copied, so colour and text size carry over while style and stroke
        // change without touching the caller's paint.
        Paint batteryPaint = new Paint(statusPaint);
        batteryPaint.setDither(true);
        batteryPaint.setStyle(Paint.Style.FILL);
        drawRect(batteryBodyHeader, batteryPaint);

        //电池的身体
        RectF batteryBody = new RectF(batteryBodyHeader.left - statusPaint.measureText("100"), batteryBodyTop, batteryBodyHeader.left, batteryBodyBottom);
        // The body is as wide as the text "100" in the status paint and sits directly left of the
        // header, outlined with a 1 px stroke.
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(1);
        drawRect(batteryBody, batteryPaint);

        //间隙
        float gap = 1;
        // Fill width is the body width minus three gaps, scaled by the level. A body 40 wide at
        // level 50 gives (40 - 3) * 0.5 = 18.5. Levels outside 0..100 are used as given.
        float batteryLevelWidth = (batteryBody.width() - gap * 2 - gap) * (batteryLevel / 100f);
        // The fill starts two gaps in from the body's left edge and two gaps in from its top and
        // bottom.
        RectF batteryLevelRect = new RectF(batteryBody.left + gap + gap, batteryBodyTop + gap + gap, batteryBody.left + gap + gap + batteryLevelWidth, batteryBodyBottom - gap - gap);
        batteryPaint.setStyle(Paint.Style.FILL);
        drawRect(batteryLevelRect, batteryPaint);

        // 绘制时间
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        // The clock is formatted from the current time on every draw, as 24-hour HH:mm in the
        // default locale and time zone.
        String time = timeFormatter.format(new Date());
        // The time is right-aligned 5 dp to the left of the battery body, on the same baseline as
        // the date.
        drawText(time, batteryBody.left - statusPaint.measureText(time) - TextDensityUtil.dp2px(context, 5), statusTop, statusPaint);
    }

    public void drawTxtLoadState(Paint contentPaint, int loadStatus) {
        String loadStateText;
        // Each loader status maps to a fixed message; FINISH_STATUS has no case and, like any
        // unknown value, gets the unknown-error text.
        switch (loadStatus) {
            case TextPageLoaderCallback.LOADING_STATUS:
                loadStateText = "正在拼命加载中...";
                break;
            case TextPageLoaderCallback.ERROR_STATUS:
                loadStateText = "加载失败，请稍后重试！";
                break;
            case TextPageLoaderCallback.EMPTY_STATUS:
                loadStateText = "文章内容为空";
                break;
            case TextPageLoaderCallback.PARSING_STATUS:
                loadStateText = "正在排版请等待...";
                break;
            case TextPageLoaderCallback.PARSE_ERROR_STATUS:
                loadStateText = "文件解析错误";
                break;
            case TextPageLoaderCallback.CHAPTER_EMPTY_STATUS:
                loadStateText = "目录列表为空";
                break;
            default:
                loadStateText = "未知错误！";
                break;
        }
        // Centred horizontally by measured width, and vertically by the midpoint of the font's top
        // and bottom. Height 1920 with top -40 and bottom 10 gives a baseline of (1920 + 40 - 10)
        // / 2 = 975.
        drawText(loadStateText, (mDisplayWidth - contentPaint.measureText(loadStateText)) / 2f,
                (mDisplayHeight - contentPaint.getFontMetrics().top - contentPaint.getFontMetrics().bottom) / 2f, contentPaint);
    }
}
