/*
 * Read-only accessors for one chapter's book, identity, content, sort order, expiry time, and pay
 * and flip flags.
 */
package com.obderen.component.text.model;

public interface TextChapterImpl {
    String getBookId();

    String getBookName();

    String getChapterId();

    String getChapterName();

    String getChapterContent();

    boolean isChapterPayIn();

    int getChapterSort();

    long getChapterExpirationAt();

    boolean isChapterFlipEnable();
}
