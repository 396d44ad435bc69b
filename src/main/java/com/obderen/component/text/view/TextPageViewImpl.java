/*
 * Operations the page view exposes for checking readiness, choosing the page animation, requesting
 * a redraw and rendering the current or next page.
 */
package com.obderen.component.text.view;

import com.obderen.component.text.config.PageAnimationMode;

public interface TextPageViewImpl {

    boolean isTextPagePrepared();

    // 设置动画模式
    void setTextPageAnimation(int w, int h, PageAnimationMode mode);

    void invalidateTextPage();

    // 绘制当前页面
    void drawCurrentPage();

    // 绘制下一页面
    void drawNextPage();
}
