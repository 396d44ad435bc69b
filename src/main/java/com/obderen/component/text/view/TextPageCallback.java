/*
 * Combines the loader callbacks and text events with one extra hook, fired when the current
 * chapter needs payment.
 */
package com.obderen.component.text.view;

import com.obderen.component.text.callback.OnTextEventListener;

public interface TextPageCallback<T> extends TextPageLoaderCallback<T>, OnTextEventListener {

    /**
     * 交易章节
     *
     * @param data 当前章节信息
     */
    void onTextChapterPayment(T data);
}
