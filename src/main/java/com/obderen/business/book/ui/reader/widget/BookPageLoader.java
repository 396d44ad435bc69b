/*
 * Turns book chapters into reader pages and asks for chapters that are not on disk. After each
 * base parse step it checks mTextPageStatus. While a chapter is still loading, it requests the
 * current chapter. Once parsing has finished, it prefetches the neighbour in the reading
 * direction. Chapters with the flip flag or an error code are paged from their error message
 * instead of a file. Every request goes through requestChapters, which clamps the range to the
 * catalog, skips chapters whose file already exists, and hands the rest to mPageLoaderCallback.
 */
package com.obderen.business.book.ui.reader.widget;

import android.content.Context;

import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.text.model.TextPage;
import com.obderen.component.text.view.TextPageLoader;
import com.obderen.component.text.view.TextPageLoaderCallback;
import com.obderen.component.text.view.TextPageViewImpl;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理缓存加载与网络加载
 * */
public class BookPageLoader extends TextPageLoader<BookChapterEntity> {

    public BookPageLoader(Context context, TextPageViewImpl pageView) {
        super(context, pageView);
    }

    @Override
    protected boolean parseCurrentChapter() {
        boolean isSuccess = super.parseCurrentChapter();
        // A loading status after the base parse means the current chapter could not be paged yet,
        // so it is requested.
        if(mTextPageStatus == TextPageLoaderCallback.LOADING_STATUS){
            loadCurrentChapter();
        }
        return isSuccess;
    }

    @Override
    protected boolean parseNextChapter() {
        boolean isSuccess = super.parseNextChapter();
        // Once the chapter is paged, the following chapter is fetched ahead of time; while it is
        // still loading, the current one is requested instead.
        if(mTextPageStatus == TextPageLoaderCallback.FINISH_STATUS){
            loadNextChapter();
        }else if(mTextPageStatus == TextPageLoaderCallback.LOADING_STATUS){
            loadCurrentChapter();
        }
        return isSuccess;
    }

    @Override
    protected boolean parsePreChapter() {
        boolean isSuccess = super.parsePreChapter();
        // Unlike the next-chapter case, every status other than finished falls back to requesting
        // the current chapter.
        if(mTextPageStatus == TextPageLoaderCallback.FINISH_STATUS){
            loadPreChapter();
        }else {
            loadCurrentChapter();
        }
        return isSuccess;
    }

    //从文件中加载章节内容
    @Override
    protected List<TextPage> loadChapterTxtPages(BookChapterEntity chapter) throws FileNotFoundException{
        //防止在 已经请求做错误处理时，不进行解析
        if(chapter.isChapterFlipEnable()){
            // Flip-enabled chapters are paged from their error message, or from a fixed
            // maintenance notice when that is null, and every resulting page is marked with
            // setTextPageEnable(true).
            String message = chapter.getErrorMessage() != null ? chapter.getErrorMessage() : "系统升级维护中，请稍后...";
            CharArrayReader reader = new CharArrayReader(message.toCharArray());
            BufferedReader bufferedReader = new BufferedReader(reader);
            List<TextPage> list = loadChapterTxtPages(chapter.getChapterName(), bufferedReader);
            for (TextPage pageInfo : list){
                pageInfo.setTextPageEnable(true);
            }
            return list;
        }

        // Any nonzero error code pages the message, or a fixed lost-content notice, without
        // marking the pages; only code 0 reaches the file read, which may throw
        // FileNotFoundException.
        if(chapter.getErrorCode() != 0){
            String message = chapter.getErrorMessage() != null ? chapter.getErrorMessage() : "章节内容已丢失...";
            CharArrayReader reader = new CharArrayReader(message.toCharArray());
            BufferedReader bufferedReader = new BufferedReader(reader);
            return loadChapterTxtPages(chapter.getChapterName(), bufferedReader);
        }

        return super.loadChapterTxtPages(chapter);
    }

    @Override
    protected List<TextPage> loadChapterTxtPages(String chapterTitle, BufferedReader reader) {
        return super.loadChapterTxtPages(chapterTitle, reader);
    }

    //如果当前加载的文件不存在，则从网络进行请求，请求当前章节
    private void loadCurrentChapter(){
        if(mPageLoaderCallback != null){
            requestChapters(mCurrentChapterIndex, mCurrentChapterIndex);
        }
    }
    //如果用户阅读的下一章不存在，则从网络进行请求
    private void loadNextChapter(){
        //提示加载下一章节
        if (mPageLoaderCallback != null) {
            int start = mCurrentChapterIndex + 1;
            int end = mCurrentChapterIndex + 1;
            // Example: with 10 catalog entries and current index 9, start is 10, so nothing is
            // requested past the last chapter.
            if(start >= mBookCatalog.size()) return;
            requestChapters(start, end);
        }
    }
    //当前章节的上一章在本地没有
    private void loadPreChapter() {
        //提示加载上一章(之前默认为当前章节)
        if (mPageLoaderCallback != null) {
            requestChapters(mCurrentChapterIndex, mCurrentChapterIndex);
        }
    }

    /**
     * 请求本地没有的章节内容
     * */
    private void requestChapters(int chapterStart, int chapterEnd) {
        // Callers check mPageLoaderCallback for null first, because the request at the end uses it
        // without a check. The range is clamped to valid catalog indices; with an empty catalog
        // the end becomes -1 and the loop never runs.
        if(chapterStart<0){
            chapterStart = 0;
        }
        if(chapterEnd >= mBookCatalog.size()){
            chapterEnd = mBookCatalog.size()-1;
        }
        ArrayList<BookChapterEntity> chapters = new ArrayList<>();
        // 提示下载
        for (int i = chapterStart; i <= chapterEnd; i++) {
            BookChapterEntity bookChapter = mBookCatalog.get(i);
            // 判断是否存在
            if (!hasChapterFile(bookChapter)) {
                chapters.add(bookChapter);
            }
        }
        // Nothing is sent when every chapter in the range already has a local file.
        if(!chapters.isEmpty()){
            mPageLoaderCallback.onTextChapterRequest(chapters);
        }
    }

}
