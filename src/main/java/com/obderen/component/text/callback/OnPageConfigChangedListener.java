/*
 * Receives one call per changed reading setting (page style, spacing, text size, flip animation),
 * plus battery and clock updates; the interface holds no state and sets no call order.
 */
package com.obderen.component.text.callback;

import com.obderen.component.text.config.PageAnimationMode;
import com.obderen.component.text.config.TextMultiple;
import com.obderen.component.text.config.TextPageStyle;

public interface OnPageConfigChangedListener {
    void onPageStyleChanged(TextPageStyle pageStyle);

    void onLineSpaceChanged(TextMultiple lineSpace);

    void onTextSizeChanged(int textSize);

    void onPageFlipChanged(PageAnimationMode animationMode);

    void onBatteryChanged(int battery);

    void onTimeChanged();
}
