/*
 * Shared constants: string keys and integer event codes. The event codes are grouped by area: the
 * 100s are for the bookshelf, 110 and 130 are for store and category, the 190s are for the reader
 * and the 200s are for user events. A new code belongs inside its area's range.
 */
package com.obderen.component.common.api;

public class SupplierConstant {

    public final static String PRIVACY_AGREEMENT = "privacy_agreement_has";

    public final static int LAUNCHER_DIALOG = 10;

    public final static String GUIDE_READ_TYPE = "GUIDE_READ_TYPE";

    public final static int BOOK_SHELF_EVENT = 100;

    public final static int BOOK_SHELF_STATE_CHANGE_EVENT = 101;

    public final static int BOOK_SHELF_TOGGLE_TOOLBAR_EVENT = 102;

    public final static int BOOK_SHELF_REMOVED_BOOK_EVENT = 103;

    public final static int BOOK_STORE_EVENT = 110;

    public final static int BOOK_CATEGORY_EVENT = 130;

    public final static int BOOK_READER_CLOSE_EVENT = 190;

    public final static int BOOK_READER_RECORD_EVENT = 191;

    public final static int BOOK_READER_RECORD_CLEAR_EVENT = 192;

    public final static int USER_LOGIN_EVENT = 200;

    public final static int USER_CLOSE_LOGIN_EVENT = 201;

    public final static int USER_PUSH_MESSAGE_UNREAD = 202;

    public final static String MESSAGE_UNREAD_FLAG = "MESSAGE_UNREAD_FLAG";
}
