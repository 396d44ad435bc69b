/*
 * Central navigation helper built on the ARouter library. It is a lazily created singleton that
 * must receive the Application through init before any route is opened. Each public method builds
 * a postcard for a path from RouteConstant, attaches extras under RouteConstant keys and navigates
 * from the given Context or Activity; several first send a click event through MobReport.
 * gotoRouteLink turns a RouteLink into one of these jumps according to its link type. The private
 * helpers wrap ARouter's raw navigation, injection and service lookup.
 */
package com.obderen.component.common.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.report.MobReportConstant;

import java.io.Serializable;

/**
 * description ：路由客户端
 */
public final class RouteClient {

	/**
	 * Created on the first getInstance call. It is read outside the lock on the fast path and
	 * checked again inside the lock, so only one instance is built.
	 */
	private static RouteClient sInstance;

	/**
	 * Set by init; null until then, and that null is what getContext returns before init.
	 */
	private Application mApplication;

	/*****************************************************************
	 ** 路由 静态数据
	 *****************************************************************/

	public static RouteClient getInstance() {
		if (sInstance == null) {
			synchronized (RouteClient.class) {
				if (sInstance == null) {
					sInstance = new RouteClient();
				}
			}
		}
		return sInstance;
	}

	private RouteClient() {
		// 私有构造器
	}

	/**
	 * Convenience overload that always turns ARouter logging and debug mode on.
	 */
	public void init(Application application) {
		init(application, true);
	}

	public void init(Application application, boolean isDebug) {
		this.mApplication = application;
		// Logging and debug mode are switched on before ARouter.init so the router starts with
		// them; passing false skips both.
		if (isDebug) {           // 打印日志的时候打开
			ARouter.openLog();
			// 开启调试模式
			ARouter.openDebug();
		}
		// Must run before any method below navigates, since each one goes through
		// ARouter.getInstance().
		ARouter.init(this.mApplication);
	}

	public Application getContext() {
		return this.mApplication;
	}

	// 引导页
	public void navToGuide(Context context, String pageFrom) {
		ARouter.getInstance().build(RouteConstant.LAUNCH_GUIDE_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom)
						.navigation(context);
	}

	public void navToMain(Context context, String pageFrom, Serializable bundle) {
		Postcard postcard = ARouter.getInstance().build(RouteConstant.LAUNCH_MAIN_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom);
		// With a null payload no PAGE_EXTRAS extra is attached; otherwise the Serializable travels
		// under PAGE_EXTRAS.
		if (bundle == null) {
			postcard.navigation(context);
		} else {
			postcard.withSerializable(RouteConstant.PAGE_EXTRAS, bundle)
							.navigation(context);
		}
	}

	public void navToBookRanking(Context context, String pageFrom) {
		ARouter.getInstance().build(RouteConstant.BOOK_RANKING_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom)
						.navigation(context);
	}

	/**
	 * The entity goes under PAGE_EXTRAS as a Serializable; gotoRouteLinkBookDetail passes one
	 * holding only a book id.
	 */
	public void gotoBookDetail(Context context, Serializable bookEntity, String pageFrom) {
		ARouter.getInstance().build(RouteConstant.BOOK_DETAIL_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom)
						.withSerializable(RouteConstant.PAGE_EXTRAS, bookEntity)
						.navigation(context);
	}

	/**
	 * The reader receives the record under PAGE_EXTRAS; gotoRouteBookReader builds one from just a
	 * book id.
	 */
	public void gotoBookReader(Context context, BookRecordEntity entity, String pageFrom) {
		ARouter.getInstance().build(RouteConstant.BOOK_READER_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom)
						.withSerializable(RouteConstant.PAGE_EXTRAS, entity)
						.navigation(context);
	}

	/**
	 * Each argument travels under its own BOOK_REPORT_* key rather than under PAGE_EXTRAS.
	 */
	public void gotoReport(Context context, String bookId, String bookName, String chapterId, String chapterName) {
		ARouter.getInstance().build(RouteConstant.BOOK_REPORT_ACTIVITY)
						.withString(RouteConstant.BOOK_REPORT_BOOK_ID_EXTRA, bookId)
						.withString(RouteConstant.BOOK_REPORT_BOOK_NAME_EXTRA, bookName)
						.withString(RouteConstant.BOOK_REPORT_CHAPTER_ID_EXTRA, chapterId)
						.withString(RouteConstant.BOOK_REPORT_CHAPTER_NAME_EXTRA, chapterName)
						.navigation(context);
	}

	public void gotoReadingRecord(Context context) {
		ARouter.getInstance().build(RouteConstant.BOOK_RECORD_ACTIVITY)
						.navigation(context);
	}

	// 书荒记录
	public void gotoScribeRecord(Context context) {
		ARouter.getInstance().build(RouteConstant.BOOK_SCRIBE_RECORD_ACTIVITY)
						.navigation(context);
	}

	/**
	 * The three book fields go under the shared BOOK_ID, BOOK_NAME and BOOK_COVER keys.
	 */
	public void gotoShareDialogActivity(Activity context, String bookId, String bookName, String bookCover) {
		ARouter.getInstance().build(RouteConstant.BOOK_SHARE_DIALOG_ACTIVITY)
						.withString(RouteConstant.BOOK_ID, bookId)
						.withString(RouteConstant.BOOK_NAME, bookName)
						.withString(RouteConstant.BOOK_COVER, bookCover)
						.navigation(context);
	}

	public void gotoSearch(Context context, String pageFrom) {
		// Every call reports a search-button click against pageFrom before it opens the search
		// page.
		MobReport.reportClick(pageFrom, MobReportConstant.SEARCH, MobReportConstant.SEARCH_BUTTON);
		ARouter.getInstance().build(RouteConstant.BOOK_SEARCH_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom)
						.navigation(context);
	}

	// 读完本书推荐
	public void gotoBookComplete(Context context, BookEntity bookEntity) {
		// The finished book travels under BOOK_READER_COMPLETE_EXTRA, not under PAGE_EXTRAS.
		ARouter.getInstance().build(RouteConstant.BOOK_END_RECOMMEND)
						.withSerializable(RouteConstant.BOOK_READER_COMPLETE_EXTRA, bookEntity)
						.navigation(context);
	}

	public void gotoRecharge(Context context, String bookId) {
		// Logged-out users get a toast and the login screen instead of the recharge page.
		if (UserConfigManager.getInstance().isLogin()) {
			ARouter.getInstance().build(RouteConstant.PAYMENT_RECHARGE_ACTIVITY)
							.withString(RouteConstant.PAYMENT_PAY_BOOK_ID, bookId)
							.navigation(context);
		} else {
			ToastUtils.showToast(context, "为了您的账户安全，请登录后再充值");
			gotoLogin(context, "");
		}
	}

	public void gotoRechargeForBook(Activity activity, String bookId) {
		// Started for a result: the reader unlocks the waiting chapter on 9000 RESULT_OK.
		ARouter.getInstance().build(RouteConstant.PAYMENT_RECHARGE_DIALOG_ACTIVITY)
						.withString(RouteConstant.PAYMENT_PAY_BOOK_ID, bookId)
						.navigation(activity, 9000);
	}

	/**
	 * Starts the pay page for a result: requestCode comes back to the caller's onActivityResult,
	 * which is why an Activity is required. Every order field, book and chapter ids included, goes
	 * under a PAYMENT_PAY_* key, and showPayResult is passed as a boolean.
	 */
	public void startPayForResult(Activity activity, String payId, String payType, String payChannel,
																String payBookId, String payChapterId, String payFromType, String payFromCode,
																boolean showPayResult, int requestCode) {
		ARouter.getInstance().build(RouteConstant.PAYMENT_PAY_ACTIVITY)
						.withString(RouteConstant.PAYMENT_PAY_ID, payId)
						.withString(RouteConstant.PAYMENT_PAY_TYPE, payType)
						.withString(RouteConstant.PAYMENT_PAY_CHANNEL, payChannel)
						.withString(RouteConstant.PAYMENT_PAY_FROM_TYPE, payFromType)
						.withString(RouteConstant.PAYMENT_PAY_FROM_CODE, payFromCode)
						.withString(RouteConstant.PAYMENT_PAY_BOOK_ID, payBookId)
						.withString(RouteConstant.PAYMENT_PAY_CHAPTER_ID, payChapterId)
						.withBoolean(RouteConstant.PAYMENT_PAY_SHOW_RESULT, showPayResult)
						.navigation(activity, requestCode);
	}

	/**
	 * action travels as an int under PAGE_ACTION.
	 */
	public void gotoPaymentRecord(Context context, int action) {
		ARouter.getInstance().build(RouteConstant.PAYMENT_RECORD_ACTIVITY)
						.withInt(RouteConstant.PAGE_ACTION, action)
						.navigation(context);
	}

	/**
	 * The title goes under PAGE_NAME and the address under PAGE_EXTRAS_URL. The activity and H5
	 * link handlers below reuse this method.
	 */
	public void gotoWebBrowser(Context context, String webTitle, String webUrl) {
		ARouter.getInstance().build(RouteConstant.WEB_BROWSER_ACTIVITY)
						.withString(RouteConstant.PAGE_NAME, webTitle)
						.withString(RouteConstant.PAGE_EXTRAS_URL, webUrl)
						.navigation(context);
	}

	public void gotoLogin(Context context, String pageFrom) {
		// Every login request ends on the phone login screen with page action 1.
		gotoPhoneLogin(context, 1);
	}

	public void gotoUserInfo(Context context) {
		ARouter.getInstance().build(RouteConstant.USER_INFO_ACTIVITY)
						.navigation(context);
	}

	/**
	 * RouteConstant defines CHANGE_USER_NAME (0) and CHANGE_USER_SIGN (1) for action; content
	 * travels under USER_EDIT_EXTRA_CONTENT.
	 */
	public void gotoEditProfile(Context context, int action, String content) {
		ARouter.getInstance().build(RouteConstant.USER_EDIT_ACTIVITY)
						.withInt(RouteConstant.PAGE_ACTION, action)
						.withString(RouteConstant.USER_EDIT_EXTRA_CONTENT, content)
						.navigation(context);
	}

	public void gotoPhoneLogin(Context context, int action) {
		ARouter.getInstance().build(RouteConstant.USER_PHONE_LOGIN_ACTIVITY)
						.withInt(RouteConstant.PAGE_ACTION, action)
						.navigation(context);
	}

	public void gotoFeedback(Context context, String pageFrom) {
		ARouter.getInstance().build(RouteConstant.USER_FEEDBACK_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom)
						.navigation(context);
	}

	public void gotoSetting(Context context, String pageFrom) {
		ARouter.getInstance().build(RouteConstant.USER_SETTING_ACTIVITY)
						.withString(RouteConstant.PAGE_FROM, pageFrom)
						.navigation(context);
	}

	public void gotoSign(Context context) {
		ARouter.getInstance().build(RouteConstant.USER_SIGN_ACTIVITY)
						.navigation(context);
	}

	public void gotoTask(Context context, int action) {
		ARouter.getInstance().build(RouteConstant.USER_TASK_ACTIVITY)
						.withInt(RouteConstant.PAGE_ACTION, action)
						.navigation(context);
	}

	public void gotoAboutUs(Context context) {
		ARouter.getInstance().build(RouteConstant.USER_ABOUT_US_ACTIVITY)
						.navigation(context);
	}
	/****************************************************************************
	 **                           消息                                 **
	 ****************************************************************************/

	public void gotoPushMessage(Context context) {
	}

	/****************************************************************************
	 **                           跳转链接Link                                 **
	 ****************************************************************************/

	// 跳转到Link链接
	public void gotoRouteLink(Context context, RouteLink routeLink, String pageFrom) {
		// Same as the four-argument form, with an empty point for the click report.
		gotoRouteLink(context, routeLink, pageFrom, "");
	}

	public void gotoRouteLink(Context context, RouteLink routeLink, String pageFrom, String point) {
		// A null link is ignored. The type picks the handler, and LINK_URL_TYPE shares the default
		// branch with any unknown code. For example, type 0x02 opens the activity web page, while
		// 0x07 is handled as a URL link.
		if (routeLink != null) {
			switch (routeLink.getLinkType()) {
				case RouteLink.LINK_BOOK_TYPE:
					gotoRouteLinkBookDetail(context, routeLink, pageFrom, point);
					break;
				case RouteLink.LINK_ACTIVITY_TYPE:
					gotoRouteActivity(context, routeLink, pageFrom);
					break;
				case RouteLink.LINK_BOOK_LIST:
					gotoRouteLinkBookList(context, routeLink, pageFrom);
					break;
				case RouteLink.LINK_BOOK_READER:
					gotoRouteBookReader(context, routeLink, pageFrom);
					break;
				case RouteLink.LINK_URL_TYPE:
				default:
					gotoRouteLinkUrl(context, routeLink, pageFrom);
					break;
			}
		}
	}

	// 书籍列表
	private void gotoRouteLinkBookList(Context context, RouteLink routeLink, String pageFrom) {
		String linkTarget = routeLink.getLinkTarget();
		// An empty target skips both the click report and the navigation.
		if (!TextUtils.isEmpty(linkTarget)) {
			// The click is reported first and the page opened second. The list id is sent as
			// book_id, the same key used as the list page extra.
			MobReport.createClick(pageFrom, RouteConstant.BOOK_LIST_ACTIVITY)
							.setActionValue(MobReportConstant.LINK)
							.addParams(RouteConstant.BOOK_ID, linkTarget)
							.report();
			ARouter.getInstance().build(RouteConstant.BOOK_LIST_ACTIVITY)
							.withString(RouteConstant.BOOK_ID, linkTarget)
							.withString(RouteConstant.PAGE_NAME, routeLink.getLinkName())
							.withString(RouteConstant.PAGE_FROM, pageFrom)
							.navigation(context);
		}
	}

	// 跳转到活动
	private void gotoRouteActivity(Context context, RouteLink routeLink, String pageFrom) {
		String linkId = routeLink.getLinkId();
		if (!TextUtils.isEmpty(linkId)) {
			MobReport.createClick(pageFrom, RouteConstant.BOOK_LIST_ACTIVITY)
							.setActionValue(MobReportConstant.LINK)
							.addParams("activity_id", linkId)
							.report();
			// The page address is a fixed activity prefix plus linkId, opened in the in-app
			// browser with the link name as title.
			gotoWebBrowser(context, routeLink.getLinkName(), "https://web.reader.example/active/" + linkId);
		}
	}

	// 跳转到H5
	private void gotoRouteLinkUrl(Context context, RouteLink routeLink, String pageFrom) {
		String h5Url = routeLink.getLinkUrl();
		// An empty URL skips both steps; a present URL is opened as it is, and the click report
		// carries no id.
		if (!TextUtils.isEmpty(h5Url)) {
			MobReport.createClick(pageFrom, RouteConstant.BOOK_LIST_ACTIVITY)
							.setActionValue(MobReportConstant.LINK)
							.report();
			gotoWebBrowser(context, routeLink.getLinkName(), h5Url);
		}
	}

	// 跳转到书籍详情
	private void gotoRouteLinkBookDetail(Context context, RouteLink routeLink, String pageFrom, String point) {
		String linkTarget = routeLink.getLinkTarget();
		if (!TextUtils.isEmpty(linkTarget)) {
			// point is passed to the click report after the link action value.
			MobReport.createClick(pageFrom, MobReportConstant.BOOK_DETAIL)
							.setActionValue(MobReportConstant.LINK)
							.addParams(RouteConstant.BOOK_ID, linkTarget)
							.setActionValue(point)
							.report();
			// Only the id is set, so the detail page receives an entity carrying just the book id.
			BookEntity bookEntity = new BookEntity();
			bookEntity.setBookId(linkTarget);
			gotoBookDetail(context, bookEntity, pageFrom);
		}
	}

	// 直接去阅读
	private void gotoRouteBookReader(Context context, RouteLink routeLink, String pageFrom) {
		// Neither the report nor the navigation checks the target here, so an empty target still
		// opens the reader.
		MobReport.createClick(pageFrom, MobReportConstant.BOOK_READER)
						.setActionValue(MobReportConstant.LINK)
						.addParams(RouteConstant.BOOK_ID, routeLink.getLinkTarget())
						.report();
		// setBookId returns the record, which lets the entity be built inline.
		gotoBookReader(context, new BookRecordEntity().setBookId(routeLink.getLinkTarget()), pageFrom);
	}

	/*****************************************************************
	 **   服务   **
	 *****************************************************************/

	public <T extends Fragment> T getFragment(String fragmentName) {
		// The route must name a Fragment. The erased cast checks only the Fragment bound, so
		// asking for the wrong subclass fails where the caller assigns the result.
		return (T) ARouter.getInstance().build(fragmentName).navigation();
	}

	/**
	 * Looks a provider up by route path; the cast to T is unchecked.
	 */
	private <T extends IProvider> T getService(String serviceName) {
		return (T) ARouter.getInstance().build(serviceName).navigation();
	}

	/**
	 * Looks a provider up by its interface class instead of by path.
	 */
	private <T extends IProvider> T getService(Class<? extends IProvider> clazz) {
		return (T) ARouter.getInstance().navigation(clazz);
	}

	private static void navigation(Context context, String routePath, Bundle bundle) {
		// The whole Bundle rides under the single PAGE_EXTRAS key.
		ARouter.getInstance().build(routePath)
						.withBundle(RouteConstant.PAGE_EXTRAS, bundle)
						.navigation(context);
	}

	private static void navigation(Activity context, String routePath, int requestCode) {
		// greenChannel lets this jump skip ARouter's interceptors.
		ARouter.getInstance().build(routePath)
						.greenChannel()
						.navigation(context, requestCode);
	}

	private static void navigation(Activity context, String routePath, Bundle bundle, int requestCode) {
		ARouter.getInstance().build(routePath)
						.withBundle(RouteConstant.PAGE_EXTRAS, bundle)
						.navigation(context, requestCode);
	}

	private static void inject(Object invoke) {
		// Lets ARouter fill the object's annotated fields from the extras it was opened with.
		ARouter.getInstance().inject(invoke);
	}

	private static void destroyRouter() {
		// After this the router has to be initialised again before any further navigation.
		ARouter.getInstance().destroy();
	}
}
