/*
 * Plain mutable holder of app credentials and reader settings; nightMode and autoBuyStatus start
 * at -1, while every other field keeps its Java default.
 */
package com.obderen.component.text.config;

public class TextConfig {
    public String appId;
    public String appKey;
    public int nightMode = -1;
    public int autoBuyStatus = -1;
    public int screenBrightness;
    public int textSize;
    public int horizontalSpace;
    public int verticalSpace;
    public PageAnimationMode animationType;
    public TextMultiple lineSpace;
    public TextPageStyle pageStyle;
}
