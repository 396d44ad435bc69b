package com.obderen.business.book.ui.book.detail;

/**
 * @Desc：书架状态
 */
public class BookShelfState {

    /**
     * The public snake_case fields are named after the response keys, which fill them by name.
     */
    public String book_id;
    public int in_bookshelf;

    /**
     * 设置书籍ID
     */
    public void setBookId(String book_id) {
        this.book_id = book_id;
    }

    /**
     * 获取书籍ID
     */
    public String getBookId() {
        return book_id;
    }

    /**
     * 1 means the book is on the shelf. The view treats any other value as not added.
     */
    public int getInBookshelf() {
        return in_bookshelf;
    }

    public void setInBookshelf(int in_bookshelf) {
        this.in_bookshelf = in_bookshelf;
    }
}
