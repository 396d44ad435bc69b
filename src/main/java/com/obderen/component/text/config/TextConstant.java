/*
 * Shared string key constants; several values match TextConfig field names exactly, and the rest
 * name a shelf style and a chapter position.
 */
package com.obderen.component.text.config;

public class TextConstant {
    public static final String NIGHT_MODE = "nightMode";
    public static final String AUTO_BUY_STATE = "autoBuyState";
    /**
     * The constant is called FONT_SIZE, but its value is textSize, the same as the TextConfig
     * field name.
     */
    public static final String FONT_SIZE = "textSize";
    public static final String SCREEN_BRIGHTNESS = "screenBrightness";
    public static final String PAGE_STYLE = "pageStyle";
    public static final String ANIMATION_TYPE = "animationType";
    public static final String LINE_SPACE = "lineSpace";
    public static final String SHELF_SHOW_STYLE = "shelfShowStyle";
    public static final String CHAPTER_POSITION = "chapterPosition";

}
