/*
 * String codes sent as action_type, page_code, to_page_code or action_value in analytics events,
 * grouped by app area, plus the numeric limits the scheduler is configured with. Several constants
 * differ from their names, for example APP_SETTING is "SETTING" and APP_RESTORE is "BOOK_RESTORE".
 * The string value is what the server receives, so any matching against server data must use the
 * value, not the name.
 */
package com.obderen.component.common.report;

public class MobReportConstant {

    /**
     * Action types stored in action_type; exposure events are also built with ACTION_PAGE and are
     * told apart only by their action_value.
     */
    public static final String ACTION_PAGE = "VIEW";
    public static final String ACTION_CLICK = "CLICK";

    /**
     * Values meant for action_value that qualify an event instead of naming a page.
     */
    public static final String READ = "READ";
    public static final String READ_CHAPTER = "READ_CHAPTER";
    public static final String LINK = "LINK";
    public static final String EXPOSURE = "EXPOSURE";

    /*******************APP_START*******************/
    public static final String APP_LAUNCHER = "APP_LAUNCHER";
    public static final String APP_SETTING = "SETTING";
    public static final String APP_GUIDE = "APP_GUIDE";
    public static final String APP_RESTORE = "BOOK_RESTORE";
    /*******************STORE_PAGE*******************/
    public static final String BOOK_STORE = "BOOK_STORE";
    public static final String RECOMMEND = "RECOMMEND";
    public static final String BOOK_CATEGORY = "BOOK_CATEGORY";
    public static final String SEARCH = "SEARCH";
    public static final String BOOK_RANK = "BOOK_RANK";
    /*******************READ_PAGE*******************/
    public static final String BOOK_SHELF = "BOOK_SHELF";
    public static final String BOOK_SHELF_EDIT_BUTTON = "BOOK_SHELF_EDIT_BUTTON";
    public static final String BOOK_SHELF_ADD_BUTTON = "BOOK_SHELF_ADD_BUTTON";
    public static final String BOOK_SHELF_REMOVE_BUTTON = "BOOK_SHELF_REMOVE_BUTTON";

    /**
     * Book detail page code; READ_SCRIBE just below is the button that opens reading from there.
     */
    public static final String BOOK_DETAIL = "BOOK_DETAIL";
    //进入阅读按钮
    public static final String READ_SCRIBE = "READ_SCRIBE";

    public static final String BOOK_LIST = "BOOK_LIST";

    public static final String BOOK_CATALOG = "BOOK_CATALOG";

    public static final String BOOK_READER = "BOOK_READER";

    public static final String BOOK_END_RECOMMEND = "BOOK_END_RECOMMEND";
    /*******************ME_PAGE*******************/
    public static final String USER_RECHARGE = "USER_RECHARGE";

    public static final String READ_RECORD = "READ_RECORD";

    /**
     * The value drops the USER_ prefix, unlike the name.
     */
    public static final String USER_RECHARGE_RECORD = "RECHARGE_RECORD";

    public static final String USER_PURCHASE_RECORD = "USER_PURCHASE_RECORD";

    public static final String USER_TASK_DAILY = "USER_TASK_DAILY";

    public static final String USER_SIGN = "USER_SIGN";

    public static final String USER_TASK_NOVICE = "USER_TASK_NOVICE";

    public static final String SHARE_BUTTON = "SHARE_BUTTON";

    public static final String USER_VIEW = "USER_VIEW";

    /**
     * The value is plain "FEEDBACK", without the USER_ prefix.
     */
    public static final String USER_FEEDBACK = "FEEDBACK";

    public static final String ABOUT_US = "ABOUT_US";

    /******************SEARCH**********************/
    public static final String SEARCH_BUTTON = "SEARCH_BUTTON";

    public static final String SEARCH_HOT = "SEARCH_HOT";

    public static final String SEARCH_KEYWORD = "SEARCH_KEYWORD";

    /******************LOGIN**********************/

    public static final String USER_LOGIN = "USER_LOGIN";

    public static final String USER_TASTE = "USER_TASTE";

    /******************EXPOSURE**********************/

    public static final String BANNER = "BANNER";

    /**
     * An exposure flush drains up to 30 events at once, and 30 queued exposures trigger an
     * immediate flush.
     */
    public static final int EXPOSURE_MAX_SIZE = 30;

    /**
     * Other events flush in batches of up to 10, and the 10th queued event triggers an immediate
     * send instead of waiting for the timer.
     */
    public static final int REPORT_MAX_SIZE = 10;

    /**
     * Milliseconds: 90 * 1000 = 90000, so the first event queued after a flush is sent at most 90
     * seconds later; exposures use the same interval.
     */
    public static final int REPORT_INTERVAL = 90 * 1000;

    public static final String PAY_BUTTON = "PAY_BUTTON";

    public static final String CHAPTER_FEEDBACK = "CHAPTER_FEEDBACK";

    public static final String DETAIL = "DETAIL";

    /**
     * The value begins with BOOK_INFO while the name says BOOK_REVIEW.
     */
    public static final String BOOK_REVIEW_NEXT_CHAPTER_BUTTON = "BOOK_INFO_NEXT_CHAPTER_BUTTON";
    public static final String BOOK_REVIEW_FIRST_CHAPTER_BUTTON = "BOOK_REVIEW_FIRST_CHAPTER_BUTTON";
    /******************VIEW**********************/

    public static final String CATALOG_BUTTON = "CATALOG_BUTTON";

}
