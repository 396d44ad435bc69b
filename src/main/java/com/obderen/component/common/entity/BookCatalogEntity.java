/*
 * A book entry extended with its chapter list; getTextChapters returns that same public list.
 */
package com.obderen.component.common.entity;

import java.util.ArrayList;

public class BookCatalogEntity extends BookEntity {

    public ArrayList<BookChapterEntity> chapters;

    public ArrayList<BookChapterEntity> getTextChapters() {
        return chapters;
    }
}
