/*
 * Shared names for ARouter paths and for the extra keys that RouteClient writes and the target
 * pages read, so both sides must use these same constants. Paths have the form /group/page, and
 * the first segment serves as ARouter's group. The int constants give values for page actions.
 * Changing a string here changes what any page reading the old value receives.
 */
package com.obderen.component.common.route;

public final class RouteConstant {
	/****************************************************************************
	 **                          公共页面数据                                   **
	 ****************************************************************************/
	public static final String PAGE_FROM = "page_from";                  // 页面来源
	/**
	 * Read as an int: RouteClient writes it with withInt for the payment record, profile edit,
	 * phone login and task pages.
	 */
	public static final String PAGE_ACTION = "page_action";              // 页面操作
	/**
	 * Carries a Serializable from navToMain, gotoBookDetail and gotoBookReader, but a Bundle from
	 * the private navigation helpers.
	 */
	public static final String PAGE_EXTRAS = "page_extras";              // 页面参数
	/**
	 * Page title key, used by the web browser and the book list.
	 */
	public static final String PAGE_NAME = "page_name";
	/**
	 * Address key for the web browser page, paired with PAGE_NAME.
	 */
	public static final String PAGE_EXTRAS_URL = "page_extras_url";

	/****************************************************************************
	 **                          启动页                                 **
	 ****************************************************************************/
	//启动页 - 引导页面
	public static final String LAUNCH_GUIDE_ACTIVITY = "/launch/guide";
	//启动页 - 首页面
	public static final String LAUNCH_MAIN_ACTIVITY = "/launch/main";
	//启动页 - 新版本升级弹窗页面
	public static final String LAUNCH_UPGRADE_ACTIVITY = "/launch/upgrade";
	//启动页 - 首页面弹窗页面
	public static final String LAUNCH_POPUP_ACTIVITY = "/launch/popup";

	/****************************************************************************
	 **                          用户个人信息                                   **
	 ****************************************************************************/
	public static final String USER_LOGIN_ACTIVITY = "/user/login";//   登录
	public static final String USER_INFO_ACTIVITY = "/user/userInfo";//   用户信息
	public static final String USER_EDIT_ACTIVITY = "/user/editProfile";//  编辑用户信息

	/**
	 * These name fragments, which RouteClient.getFragment returns as instances instead of starting
	 * a screen.
	 */
	public static final String BOOK_CATEGORY_FRAGMENT = "/book/categoryFragment";//   分类页
	public static final String BOOK_SHELF_FRAGMENT = "/book/shelf";//  书架页面
	public static final String USER_MINE_FRAGMENT = "/user/mine";// 个人中心

	/**
	 * gotoLogin and gotoPhoneLogin both open this path, not USER_LOGIN_ACTIVITY.
	 */
	public static final String USER_PHONE_LOGIN_ACTIVITY = "/user/phone";
	public static final String USER_FEEDBACK_ACTIVITY = "/user/feedback";
	public static final String USER_SETTING_ACTIVITY = "/user/setting";
	public static final String USER_SIGN_ACTIVITY = "/user/sign";
	public static final String USER_TASK_ACTIVITY = "/user/task";
	public static final String USER_ABOUT_US_ACTIVITY = "/user/aboutUs";

	/**
	 * Values for PAGE_ACTION when gotoEditProfile opens USER_EDIT_ACTIVITY.
	 */
	public static final int CHANGE_USER_NAME = 0;                      //  编辑用户信息-修改名字
	public static final int CHANGE_USER_SIGN = 1;                     //  编辑用户信息-修改签名
	/**
	 * Text handed to the profile editor alongside the action.
	 */
	public static final String USER_EDIT_EXTRA_CONTENT = "user_edit_extra_content"; //  编辑用户信息

	// 推送消息
	public static final String PUSH_MESSAGE_ACTIVITY = "/push/message";              // 普通推送消息弹窗
	public static final String PUSH_NOTIFICATION = "/push/notification";               // 广播类型消息

	/****************************************************************************
	 **                          书籍相关                                **
	 ****************************************************************************/
	// 书籍列表
	public static final String BOOK_LIST_ACTIVITY = "/book/bookList";
	// 书籍商店
	public static final String BOOK_STORE = "/book/bookStore";
	// 书籍详情
	public static final String BOOK_DETAIL_ACTIVITY = "/book/detail";
	// 书籍排行
	public static final String BOOK_RANKING_ACTIVITY = "/book/ranking";
	//  书籍阅读
	public static final String BOOK_READER_ACTIVITY = "/book/reader";
	// 阅读记录查询
	public static final String BOOK_RECORD_ACTIVITY = "/book/record";
	// 书荒记录
	public static final String BOOK_SCRIBE_RECORD_ACTIVITY = "/book/scribeRecord";
	// 分享
	public static final String BOOK_SHARE_DIALOG_ACTIVITY = "/book/shareDialog";
	// 书籍搜索
	public static final String BOOK_SEARCH_ACTIVITY = "/book/search";
	//  书籍举报
	public static final String BOOK_REPORT_ACTIVITY = "/book/report";
	// 书籍结束
	public static final String BOOK_END_RECOMMEND = "/book/complete";

	//  书籍举报
	public static final String BOOK_REPORT_BOOK_ID_EXTRA = "book_id_data";
	/**
	 * Report-page keys; gotoReport writes each of its four arguments under its own key.
	 */
	public static final String BOOK_REPORT_BOOK_NAME_EXTRA = "book_name_data";
	public static final String BOOK_REPORT_CHAPTER_ID_EXTRA = "book_chapter_id_data";
	public static final String BOOK_REPORT_CHAPTER_NAME_EXTRA = "book_chapter_name_data";

	//  打开书籍详情
	public static final String BOOK_ID = "book_id";
	/**
	 * Cover and name are written together with BOOK_ID by gotoShareDialogActivity. BOOK_ID also
	 * serves as the book-list id extra and as the book_id click-report parameter.
	 */
	public static final String BOOK_COVER = "book_cover";
	public static final String BOOK_NAME = "book_name";
	//  阅读完本书籍
	public static final String BOOK_READER_COMPLETE_EXTRA = "book_complete_extra"; // 阅读完本书籍

	/****************************************************************************
	 **                          支付数据                                    **
	 ****************************************************************************/
	public static final String PAYMENT_PAY_ACTIVITY = "/payment/pay";    // 创建支付订单
	/**
	 * The pay page is opened for a result by startPayForResult and the recharge dialog by
	 * gotoRechargeForBook; the full recharge page is opened by gotoRecharge only for logged-in
	 * users.
	 */
	public static final String PAYMENT_RECORD_ACTIVITY = "/payment/record";    // 充值记录
	public static final String PAYMENT_RECHARGE_ACTIVITY = "/payment/recharge"; // 充值币
	public static final String PAYMENT_RECHARGE_DIALOG_ACTIVITY = "/payment/rechargeDialog"; // 充值对话框

	/**
	 * Book id key shared by the recharge page, the recharge dialog and the pay page.
	 */
	public static final String PAYMENT_PAY_BOOK_ID = "payment_pay_book_id";
	/**
	 * Remaining pay-order fields, all written by startPayForResult: PAYMENT_PAY_SHOW_RESULT holds
	 * a boolean and the rest hold strings.
	 */
	public static final String PAYMENT_PAY_ID = "payment_pay_id";
	public static final String PAYMENT_PAY_TYPE = "payment_pay_type";
	public static final String PAYMENT_PAY_CHANNEL = "payment_pay_channel";
	public static final String PAYMENT_PAY_FROM_CODE = "payment_pay_from_code";
	public static final String PAYMENT_PAY_FROM_TYPE = "payment_pay_from_type";
	public static final String PAYMENT_PAY_CHAPTER_ID = "payment_pay_chapter_id";
	public static final String PAYMENT_PAY_SHOW_RESULT = "payment_pay_show_result";

	/****************************************************************************
	 **                          页面跳转                                    **
	 ****************************************************************************/
	public static final String WEB_BROWSER_ACTIVITY = "/web/browser"; //  浏览器
}
