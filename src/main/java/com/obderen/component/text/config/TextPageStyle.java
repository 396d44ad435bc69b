/*
 * Reading page themes, each binding a background colour resource, an optional background drawable
 * and a font colour resource. Only resource ids are stored. getPageBitmap resolves them through
 * TextAgent's base context, so that context must be available when it runs.
 */
package com.obderen.component.text.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.obderen.component.text.R;
import com.obderen.component.text.TextAgent;

public enum TextPageStyle {
    KRAFT(R.color.color_text_bg_kraft, R.drawable.bg_text_theme_kraft, R.color.color_text_font_kraft),
    /**
     * A drawable id of 0 means no image, and getPageBitmap then paints a plain tile of the
     * background colour instead.
     */
    WHITE(R.color.color_text_bg_white, 0, R.color.color_text_font_white),
    GREEN(R.color.color_text_bg_green, R.drawable.bg_text_theme_green, R.color.color_text_font_green),
    PINK(R.color.color_text_bg_pink, R.drawable.bg_text_theme_pink, R.color.color_text_font_pink),
    BLACK(R.color.color_text_bg_black, 0, R.color.color_text_font_black),
    NIGHT(R.color.color_text_bg_night, 0, R.color.color_text_font_night);

    private int bgColor;
    private int fontColor;
    private int bgDrawable;

    TextPageStyle(int bgColor, int bgDrawable, int fontColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
        this.bgDrawable = bgDrawable;
    }

    public int getPageColor() {
        return bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public Bitmap getPageBitmap() {
        Context context = TextAgent.getBaseContext();
        if (bgDrawable > 0) {
            return BitmapFactory.decodeResource(context.getResources(), bgDrawable);
        } else {
            // A 20x20 ARGB_4444 bitmap filled with the resolved background colour stands in for
            // the image, so callers receive a small tile, not a page-sized bitmap.
            Bitmap bgBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_4444);
            bgBitmap.eraseColor(ContextCompat.getColor(context, bgColor));
            return bgBitmap;
        }
    }
}
