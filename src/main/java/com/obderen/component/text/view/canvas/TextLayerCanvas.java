/*
 * A Canvas over a page bitmap that renders a laid-out TextPage line by line. Each line is drawn at
 * its stored position, with the title paint or the content paint according to its mode. It returns
 * the bottom of the last line drawn, or 0 for a null or empty page.
 */
package com.obderen.component.text.view.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.obderen.component.text.model.TextLine;
import com.obderen.component.text.model.TextPage;

/**
 * Desc:内容层 Canvas
 */

public class TextLayerCanvas extends Canvas {

    private final int mDisplayWidth;
    private final int mDisplayHeight;
    private final int mVerticalSpace;
    private final int mHorizontalSpace;

    public TextLayerCanvas(Bitmap bitmap, int width, int height, int horizontalSpace, int verticalSpace) {
        super(bitmap);
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVerticalSpace = verticalSpace;
        mHorizontalSpace = horizontalSpace;
    }

    public float drawTxtContent(TextPage textPage, TextPaint titlePaint, TextPaint contentPaint) {
        float lineY = 0;
        if (textPage == null)
            return lineY;

        for (int i = 0; i < textPage.getLines().size(); i++) {
            TextLine textLine = textPage.getLines().get(i);
            //绘制文字
            drawText(textLine.getText(), textLine.getX(), textLine.getY(), textLine.isTitleMode() ? titlePaint : contentPaint);
            // Overwritten on every line, so the result is the bottom of the last line in list
            // order, not necessarily the largest bottom.
            lineY = textLine.getBottom();
        }
        return lineY;
    }
}
