/*
 * Callbacks the reader presenter uses to send the reading-record position, loaded chapter text,
 * per-chapter errors and unlock results to the reader screen.
 */
package com.obderen.business.book.ui.reader;

import com.obderen.business.book.ui.book.BookView;
import com.obderen.business.book.ui.reader.model.ChapterUnlockData;
import com.obderen.component.common.entity.BookChapterEntity;

public interface BookReaderView extends BookView {
  void showBookRecord(String chapterId, int chapterPosition);

  void showBookChapter(BookChapterEntity bookChapter);

  void showChapterContentError(String chapterId, int errorCode, String errorMessage);

  void showChapterContentUnlock(String chapterId, ChapterUnlockData chapterUnlockData);

}
