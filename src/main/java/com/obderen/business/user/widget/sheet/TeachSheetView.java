/*
 * Draws a weekly timetable grid on a canvas: a header row of one corner cell plus seven day
 * columns, fifteen hourly rows, coloured rounded blocks for time slots, and a three-entry colour
 * legend at the bottom. All geometry is computed once in init from the screen width and cached in
 * lists of small holder objects (ColumnRect, RowRect, TeachRect), which onDraw only reads.
 * setTeachTimeData depends on mColumns and mRows already being filled, because it looks up column
 * bounds and row tops to place each slot. Slot data comes from DayData, whose constructor fills
 * each day with randomly chosen hour ranges.
 */
package com.obderen.business.user.widget.sheet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The sheet width is the full screen width in pixels; the height is derived from the laid-out rows
 * and legend.
 */
public class TeachSheetView extends View {
    private int mSheetWidth;
    private int mSheetHeight;

    /**
     * Seven day labels, one per column after the corner cell; the length also sets how many
     * DayData entries generateDayDataList creates.
     */
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Fifteen hour labels, one per row; slot times are matched against these exact strings.
     */
    private static final String[] HOURS = {"8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00",
            "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00"};

    private Paint linePaint;
    private Paint columnPaint, rowPaint, rectPaint, timePaint, colorPaint;

    /**
     * Holder lists filled in init and read by onDraw; mTeachs is cleared and rebuilt by
     * setTeachTimeData.
     */
    private List<ColumnRect> mColumns = new ArrayList<>();
    private List<RectF> mLines = new ArrayList<>();
    private List<RowRect> mRows = new ArrayList<>();
    private List<TeachRect> mTeachs = new ArrayList<>();
    /**
     * Vertical span of the legend boxes, set once in init and used by drawColorTips.
     */
    private float colorStartY, colorStopY;

    private static final int WEEK_COLOR = 0xFF3A9491;
    private static final int ENABLE_COLOR = 0xFF51BAB7;
    private static final int MINE_COLOR = 0xFFFFB77B;
    private static final int LOCK_COLOR = 0xFF4ED2F9;
    /**
     * One eighth of the sheet width: the corner cell plus seven day columns fill the width
     * exactly.
     */
    private int mColumnWidth;

    public TeachSheetView(Context context) {
        this(context, null);
    }

    public TeachSheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeachSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes are set in init, so the computed sheet size is normally used and the measure
        // specs are ignored.
        if (mSheetWidth != 0 && mSheetHeight != 0) {
            setMeasuredDimension(mSheetWidth, mSheetHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Builds the layout top to bottom: top line, header row, second line, hour rows, legend band,
     * then fills slot data. Example with a 1080 px width: column width 135, header top 43.2,
     * header bottom 151.2, so columnY is 43.2 + 151.2 = 194.4.
     */
    private void init(Context context, AttributeSet attrs) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mSheetWidth = displayMetrics.widthPixels;
        mColumnWidth = mSheetWidth / 8;

        initPaint();

        RectF oneLineRect = new RectF(0, 0, mSheetWidth, 3);
        mLines.add(oneLineRect);

        float columnHeight = mColumnWidth * 0.8f;
        float columnWidth = mColumnWidth;
        // addColumnData returns the header's bottom edge, and the top offset is added again,
        // leaving a gap before the second line.
        float columnY = mSheetWidth / 25f + addColumnData(0, mSheetWidth / 25f, columnWidth, columnHeight, columnWidth / 10);

        RectF twoLineRect = new RectF(0, columnY, mSheetWidth, columnY + 3);
        mLines.add(twoLineRect);

        float rowHeight = mColumnWidth * 0.8f;
        float rowWidth = mColumnWidth;
        // The first row starts half a row below the line because each hour label is centred on its
        // row's top edge. With 135 px columns, rows start at 251.4, and after 15 rows of 108 the
        // returned bottom is 1871.4.
        float rowY = addRowData(0, columnY + 3 + rowHeight / 2, rowWidth, rowHeight, rowWidth / 10);

        // Legend band: starts 0.4 column widths above the last row's bottom and is 0.6 column
        // widths tall; with 135 px that is 1817.4 to 1898.4, giving a sheet height of 1952.
        float colorY = rowY - mColumnWidth * 0.4f;
        if (colorStartY == 0) {
            colorStartY = colorY;
            colorY += mColumnWidth * 0.6f;
            colorStopY = colorY;
        }

        float bottom = colorY + mColumnWidth * 0.4f;

        if (mSheetHeight == 0) {
            mSheetHeight = (int) bottom;
        }

        setTeachTimeData(generateDayDataList());
    }

    /**
     * The rectangle paint carries a shadow layer, so every rounded block and legend box is drawn
     * with a drop shadow.
     */
    private void initPaint() {
        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFF0F0F0);

        columnPaint = new Paint();
        columnPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        columnPaint.setColor(0xFF333333);

        rowPaint = new Paint();
        rowPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        rowPaint.setColor(0xFF666666);

        rectPaint = new Paint();
        rectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setShadowLayer(12, 0, 3, 0x80000000);

        timePaint = new Paint();
        timePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        timePaint.setColor(0xFFFFFFFF);

        colorPaint = new Paint();
        colorPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setColor(0xFF333333);
    }

    /**
     * Lays out the corner cell and seven day cells side by side, each shifted one width right of
     * the previous one. Text size is a quarter of the cell width, and each day cell stores a
     * centred label near the top plus a smaller "00/00" text near the bottom. Returns the bottom
     * edge of the last cell, equal to top + height.
     */
    private float addColumnData(float left, float top, float width, float height, float textMargin) {
        float size = width / 10 * 2.5f;

        float offsetSize = size * 0.8f;

        int columnId = 0;

        RectF columnRectF = new RectF(left, top, left + width, top + height);

        float columnRectFWidth = columnRectF.width();

        columnPaint.setTextSize(size);
        float numberWidth = columnPaint.measureText("0");
        columnPaint.setTextSize(size);
        float monthWidth = columnPaint.measureText("月");
        // Adjusts the corner's top text by half the width difference between the two glyphs; both
        // widths are measured at the same size.
        float x = columnRectF.left + textMargin - (numberWidth - monthWidth) / 2;
        // Subtracting the (negative) ascent turns the top margin into a baseline, so the text's
        // top sits textMargin below the cell top.
        float y = columnRectF.top + textMargin - columnPaint.getFontMetrics().ascent;

        float offsetX = columnRectF.left + textMargin;
        float offsetY = columnRectF.bottom - textMargin - columnPaint.getFontMetrics().descent;

        mColumns.add(new ColumnRect(columnId, columnRectF)
                .textRect("0", size, x + textMargin, y)
                .offsetRect("月", size, offsetX + textMargin, offsetY));

        for (int i = 0; i < WEEKS.length; i++) {
            RectF oneColumnRectF = new RectF(columnRectF.left + width, columnRectF.top,
                    columnRectF.right + width, columnRectF.bottom);
            columnRectF = oneColumnRectF;

            String text = WEEKS[i];

            columnPaint.setTextSize(size);
            float textX = oneColumnRectF.left + (columnRectFWidth - columnPaint.measureText(text)) / 2;
            float textY = oneColumnRectF.top + textMargin - columnPaint.getFontMetrics().ascent;

            columnPaint.setTextSize(offsetSize);
            float offsetTextX = oneColumnRectF.left + (columnRectFWidth - columnPaint.measureText("00/00")) / 2;
            float offsetTextY = oneColumnRectF.bottom - textMargin - columnPaint.getFontMetrics().descent;

            mColumns.add(new ColumnRect(++columnId, oneColumnRectF)
                    .textRect(text, size, textX, textY)
                    .offsetRect("00/00", offsetSize, offsetTextX, offsetTextY));
        }

        // Index 3 is the third day column, since index 0 is the corner cell; only this column gets
        // the highlighted background.
        mColumns.get(3).isSelected = true;

        return columnRectF.bottom;
    }

    /**
     * Builds one row per hour label, each height tall and stacked from top. Row rectangles start
     * two margins in and run to the sheet's right edge, while the label sits at x = margin and the
     * 2 px grid line runs from one column width in to margin short of the right edge. Returns the
     * last row's bottom; HOURS is non-empty, so rowRectF is never null there.
     */
    private float addRowData(float left, float top, float width, float height, float margin) {
        float size = width / 10 * 2.5f;

        rowPaint.setTextSize(size);
        float baseline = getBaseline(rowPaint);

        RectF rowRectF = null;
        for (int i = 0; i < HOURS.length; i++) {
            String text = HOURS[i];

            float rectTop = top + height * i;
            rowRectF = new RectF(left + margin + margin, top + height * i,
                    mSheetWidth, top + height * i + height);

            // The label's baseline is offset from the row top so the text is vertically centred on
            // the grid line.
            float textY = rectTop + baseline;

            mRows.add(new RowRect(i, rowRectF)
                    .textRect(text, size, margin, textY)
                    .lineRect(width, rectTop - 1, mSheetWidth - margin, rectTop + 1));
        }

        return rowRectF.bottom;
    }

    /**
     * Returns the distance from a vertical centre to the baseline: half the font height minus the
     * descent. Adding it to a centre y centres the text there.
     */
    private float getBaseline(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        return fontHeight / 2 - fontMetrics.descent;
    }

    /**
     * Maps list entry i to day column i + 1, skipping the corner cell, so the list may hold at
     * most seven entries. Within a day, available slots are added first, then locked, then mine,
     * so later kinds are drawn over earlier ones.
     */
    protected void setTeachTimeData(List<DayData> dataList) {
        mTeachs.clear();
        for (int i = 0; i < dataList.size(); i++) {
            ColumnRect columnRect = mColumns.get(i + 1);
            DayData dayData = dataList.get(i);

            setTeachData(columnRect, dayData.mEnableData, ENABLE_COLOR);
            setTeachData(columnRect, dayData.mLockData, LOCK_COLOR);
            setTeachData(columnRect, dayData.mMineData, MINE_COLOR);
        }
    }

    /**
     * Each slot spans from the top of its start hour's row to the top of its stop hour's row, so
     * 9:00 to 11:00 covers two rows. The block is inset by a tenth of a column width on both
     * sides.
     */
    private void setTeachData(ColumnRect columnRect, List<TeachTime> teachTimes, int color) {
        float textMargin = mColumnWidth / 10f;

        // mColumnWidth / 10 is integer division: with 135 px it is 13, giving a text size of 32.5
        // rather than 33.75.
        float size = mColumnWidth / 10 * 2.5f;
        timePaint.setTextSize(size);
        for (int z = 0; z < teachTimes.size(); z++) {
            TeachTime teachTime = teachTimes.get(z);

            int startIndex = hourIndexOf(teachTime.startTime);
            int stopIndex = hourIndexOf(teachTime.stopTime);

            float teachTop = mRows.get(startIndex).rowRectF.top;
            float teachBottom = mRows.get(stopIndex).rowRectF.top;

            RectF rectF = new RectF(columnRect.columnRectF.left + textMargin, teachTop,
                    columnRect.columnRectF.right - textMargin, teachBottom);

            float rectFWidth = rectF.width();

            float startX = rectF.left + (rectFWidth - timePaint.measureText(teachTime.startTime)) / 2;
            float startY = rectF.top + textMargin - timePaint.getFontMetrics().ascent;
            float stopX = rectF.left + (rectFWidth - timePaint.measureText(teachTime.stopTime)) / 2;
            float stopY = rectF.bottom - textMargin - timePaint.getFontMetrics().descent;

            mTeachs.add(new TeachRect(color, rectF)
                    .startRect(teachTime.startTime, startX, startY)
                    .stopRect(teachTime.stopTime, stopX, stopY));
        }
    }

    /**
     * Returns the position of the exact label in HOURS; any unmatched string, including null, maps
     * to 0, the first row.
     */
    private int hourIndexOf(String name) {
        for (int i = 0; i < HOURS.length; i++) {
            if (TextUtils.equals(name, HOURS[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Draw order sets layering: grid lines first, then headers, hour labels, slot blocks and
     * finally the legend.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLine(canvas);

        drawColumnData(canvas);

        drawRowData(canvas);

        drawTeachData(canvas);

        drawColorTips(canvas);
    }

    private void drawLine(Canvas canvas) {
        for (int i = 0; i < mLines.size(); i++) {
            RectF rectF = mLines.get(i);
            canvas.drawRect(rectF, linePaint);
        }
    }

    private void drawColumnData(Canvas canvas) {
        for (int i = 0; i < mColumns.size(); i++) {
            ColumnRect columnRect = mColumns.get(i);
            // columnPaint's colour is shared state, so it is reset on every pass; otherwise text
            // after the selected column would stay white.
            if (columnRect.isSelected) {
                rectPaint.setColor(WEEK_COLOR);
                canvas.drawRoundRect(columnRect.columnRectF, 12, 12, rectPaint);
                columnPaint.setColor(0xFFFFFFFF);
            } else {
                columnPaint.setColor(0xFF333333);
            }
            columnPaint.setTextSize(columnRect.size);
            canvas.drawText(columnRect.text, columnRect.x, columnRect.y, columnPaint);
            columnPaint.setTextSize(columnRect.offsetSize);
            canvas.drawText(columnRect.offsetText, columnRect.offsetX, columnRect.offsetY, columnPaint);
        }
    }

    private void drawRowData(Canvas canvas) {
        for (int i = 0; i < mRows.size(); i++) {
            RowRect rowRect = mRows.get(i);
            canvas.drawText(rowRect.text, rowRect.x, rowRect.y, rowPaint);
            canvas.drawRect(rowRect.lineRectF, linePaint);
        }
    }

    private void drawTeachData(Canvas canvas) {
        for (int i = 0; i < mTeachs.size(); i++) {
            TeachRect teachRect = mTeachs.get(i);
            rectPaint.setColor(teachRect.color);
            canvas.drawRoundRect(teachRect.rectF, 12, 12, rectPaint);

            canvas.drawText(teachRect.startTime, teachRect.startX, teachRect.startY, timePaint);
            // A 2 x 12 px white bar at the block's centre sits between the start and stop time
            // labels.
            canvas.drawRect(teachRect.rectF.centerX() - 1, teachRect.rectF.centerY() - 6,
                    teachRect.rectF.centerX() + 1, teachRect.rectF.centerY() + 6, timePaint);
            canvas.drawText(teachRect.stopTime, teachRect.stopX, teachRect.stopY, timePaint);
        }
    }

    /**
     * Draws three legend entries, each a square box the height of the legend band plus a label.
     * With 135 px columns the box side is 81, the left inset 40.5 and the box-to-text gap 20.25.
     * The first entry starts at the left inset, the second is centred as a whole, and the third
     * ends at the same inset from the right edge; all labels share one baseline centred on the
     * box.
     */
    private void drawColorTips(Canvas canvas) {
        float size = mColumnWidth / 4f;
        colorPaint.setTextSize(size);

        float tipWidth = colorStopY - colorStartY;
        float left = tipWidth / 2;
        float margin = tipWidth / 4;

        float baseline = getBaseline(colorPaint);

        RectF enableRectF = new RectF(left, colorStartY, left + tipWidth, colorStopY);
        rectPaint.setColor(ENABLE_COLOR);
        canvas.drawRoundRect(enableRectF, 12, 12, rectPaint);

        float enableTextX = enableRectF.right + margin;
        float enableTextY = colorStartY + tipWidth / 2 + baseline;

        canvas.drawText("可预约", enableTextX, enableTextY, colorPaint);

        // Centre the "mine" tip (colour box plus label) horizontally
        float mineLeft = mSheetWidth / 2 - (margin + tipWidth + colorPaint.measureText("我的预约")) / 2;
        RectF mineRectF = new RectF(mineLeft, colorStartY, mineLeft + tipWidth, colorStopY);
        rectPaint.setColor(MINE_COLOR);
        canvas.drawRoundRect(mineRectF, 12, 12, rectPaint);

        float mineTextX = mineRectF.right + margin;

        canvas.drawText("我的预约", mineTextX, enableTextY, colorPaint);

        float lockLeft = mSheetWidth - left - (margin + tipWidth + colorPaint.measureText("已被预约"));
        RectF lockRectF = new RectF(lockLeft, colorStartY, tipWidth + lockLeft, colorStopY);
        rectPaint.setColor(LOCK_COLOR);
        canvas.drawRoundRect(lockRectF, 12, 12, rectPaint);

        float lockTextX = lockRectF.right + margin;

        canvas.drawText("已被预约", lockTextX, enableTextY, colorPaint);
    }

    /**
     * One DayData per day label, so the list exactly fills the seven day columns.
     */
    List<DayData> generateDayDataList() {
        List<DayData> dayDataList = new ArrayList<>();
        for (int i = 0; i < WEEKS.length; i++) {
            DayData dayData = new DayData();
            dayDataList.add(dayData);
        }
        return dayDataList;
    }

    /**
     * Layout of one header cell: its bounds, a main label and a secondary label, each with its own
     * size and baseline position.
     */
    private class ColumnRect {
        private final int columnId;
        private final RectF columnRectF;
        private String text;
        private float size;
        private float x;
        private float y;
        private String offsetText;
        private float offsetSize;
        private float offsetX;
        private float offsetY;
        private boolean isSelected;

        public ColumnRect(int columnId, RectF columnRectF) {
            this.columnId = columnId;
            this.columnRectF = columnRectF;
        }

        public ColumnRect textRect(String text, float size, float x, float y) {
            this.text = text;
            this.size = size;
            this.x = x;
            this.y = y;
            return this;
        }

        public ColumnRect offsetRect(String offsetText, float offsetSize, float offsetX, float offsetY) {
            this.offsetText = offsetText;
            this.offsetSize = offsetSize;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }
    }

    /**
     * Layout of one hour row: its bounds (whose top is used to place slot blocks), the label
     * position and the grid line under the label.
     */
    private class RowRect {
        private final int rowId;
        private final RectF rowRectF;
        private String text;
        private float size;
        private float x;
        private float y;
        private RectF lineRectF;

        public RowRect(int rowId, RectF rowRectF) {
            this.rowId = rowId;
            this.rowRectF = rowRectF;
        }

        public RowRect textRect(String text, float size, float x, float y) {
            this.text = text;
            this.size = size;
            this.x = x;
            this.y = y;
            return this;
        }

        public RowRect lineRect(float left, float top, float right, float bottom) {
            this.lineRectF = new RectF(left, top, right, bottom);
            return this;
        }
    }

    /**
     * A precomputed slot block: fill colour, bounds and the positions of its start and stop time
     * labels.
     */
    private class TeachRect {
        private final RectF rectF;
        private int color;
        private String startTime;
        private float startX;
        private float startY;
        private String stopTime;
        private float stopX;
        private float stopY;

        public TeachRect(int color, RectF rectF) {
            this.color = color;
            this.rectF = rectF;
        }

        public TeachRect startRect(String startTime, float startX, float startY) {
            this.startTime = startTime;
            this.startX = startX;
            this.startY = startY;
            return this;
        }

        public TeachRect stopRect(String stopTime, float stopX, float stopY) {
            this.stopTime = stopTime;
            this.stopX = stopX;
            this.stopY = stopY;
            return this;
        }
    }

    public class DayData {
        List<TeachTime> mEnableData = new ArrayList<>();
        List<TeachTime> mLockData = new ArrayList<>();
        List<TeachTime> mMineData = new ArrayList<>();

        /**
         * Picks a random available range whose start is in the first half of HOURS (index 0 to 6)
         * and whose stop is at or after the start, bumped by one if equal, so stop stays at most
         * 14. Then, chosen by a coin flip, it picks one locked or one mine range inside it: the
         * start moves forward but stays below the old stop, and the new stop is drawn below the
         * old stop and then bumped by one if it equals the new start, so it never passes the old
         * stop. For example, 2 to 9 could yield a start of 5 and a stop of 7.
         */
        DayData() {
            int startIndex = new Random().nextInt(HOURS.length / 2);
            int stopIndex = new Random().nextInt(HOURS.length - startIndex) + startIndex;
            if (startIndex == stopIndex) {
                stopIndex++;
            }
            mEnableData.add(new TeachTime(HOURS[startIndex], HOURS[stopIndex]));
            if (new Random().nextBoolean()) {
                startIndex += new Random().nextInt(stopIndex - startIndex);
                stopIndex = new Random().nextInt(stopIndex - startIndex) + startIndex;
                if (startIndex == stopIndex) {
                    stopIndex++;
                }
                mLockData.add(new TeachTime(HOURS[startIndex], HOURS[stopIndex]));
            } else {
                startIndex += new Random().nextInt(stopIndex - startIndex);
                stopIndex = new Random().nextInt(stopIndex - startIndex) + startIndex;
                if (startIndex == stopIndex) {
                    stopIndex++;
                }
                mMineData.add(new TeachTime(HOURS[startIndex], HOURS[stopIndex]));
            }
        }
    }

    /**
     * An immutable pair of hour labels; each should match a HOURS entry, or hourIndexOf places it
     * at the first row.
     */
    public class TeachTime {
        private final String startTime;
        private final String stopTime;

        public TeachTime(String start, String stop) {
            this.startTime = start;
            this.stopTime = stop;
        }
    }
}
