/*
 * Integer codes for reader touch states: normal, moving, text selected, and a selection handle
 * moving forward or back.
 */
package com.obderen.component.text.config;

public class TextTouchEvent {
    public static final int NORMAL = 0x0; //普通模式
    public static final int MOVING = 0x1; //滑动中
    public static final int SELECT_TXT = 0x2; //选中文本
    public static final int SELECT_FORWARD = 0x3; //手柄前进
    public static final int SELECT_BACK = 0x4; //手柄后退
}
