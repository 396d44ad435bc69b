/*
 * The detail page's view contract; it adds nothing to BookView.
 */
package com.obderen.business.book.ui.book.detail;

import com.obderen.business.book.ui.book.BookView;

public interface BookDetailView extends BookView {
}
