package com.obderen.component.text.view;

import java.util.ArrayList;

/**
 * Status codes passed to onTextPageStatusChanged and drawn by PageLayerCanvas.drawTxtLoadState;
 * any other value shows the unknown error message.
 */
public interface TextPageLoaderCallback<T> {

    int LOADING_STATUS = 1;

    int FINISH_STATUS = 2;

    int ERROR_STATUS = 3;

    int EMPTY_STATUS = 4;

    int PARSING_STATUS = 5;

    int PARSE_ERROR_STATUS = 6;

    int CHAPTER_EMPTY_STATUS = 7;

    /**
     * 章节开始加载的回调
     *
     * @param chapterList 章节列表
     */
    void onTextChapterRequest(ArrayList<T> chapterList);

    /**
     * 章节切换回调
     *
     * @param bookChapter 当前章节
     * @param preIndex    上一个章节索引
     * @param nextIndex   下一个章节索引
     */
    void onTextChapterPositionChanged(T bookChapter, int preIndex, int nextIndex);

    /**
     * 页面跳转回调
     *
     * @param pageIndex 跳转到的索引
     */
    void onTextPagePositionChanged(int pageIndex);

    /**
     * @param status 状态
     */
    boolean onTextPageStatusChanged(int status);

    /**
     * 章节加载完毕回调
     */
    void onTextChapterComplete();
}
