package com.obderen.component.text.config;

/**
 * Page turn animation modes, selectable by the reader.
 */
public enum PageAnimationMode {
    NONE, //无
    SIMULATION, //仿真
    COVER, //覆盖
    SLIDE, //滑动
    SCROLL //滚动
}
