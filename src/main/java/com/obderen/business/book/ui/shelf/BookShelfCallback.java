/*
 * Reports the adapter position of a book whose long press turned on edit mode.
 */
package com.obderen.business.book.ui.shelf;

public interface BookShelfCallback {
    void onItemLongClick(int itemPosition);
}
