/*
 * One saved search keyword with the time it was last used, serialized as JSON into preferences.
 */
package com.obderen.business.book.ui.search.model;

public class BookSearchRecord implements Comparable<BookSearchRecord> {

    public BookSearchRecord(String searchKey, long searchMills){
        this.searchKey = searchKey;
        this.searchMills = searchMills;
    }

    public String searchKey;

    public long searchMills;

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public int compareTo(BookSearchRecord o) {
        // Descending by searchMills, so sorts put the newest record first.
        return this.searchMills > o.searchMills ? -1 : 1;
    }
}
