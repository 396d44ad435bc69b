/*
 * Holds the app's server addresses as compile-time string constants: a host root, several complete
 * page addresses, and a long list of relative endpoint paths grouped by the server controller
 * named in each Javadoc. The paths fall into two families, one starting "api/v1/" and one starting
 * "api-mobile/", and none carries a leading slash or a host. Every field is a static final
 * literal, so javac copies its value into each class that reads it, and changing one means
 * rebuilding those classes too. The class keeps no state and has no methods.
 */
package com.obderen.component.common.api;

/**
 * Only static fields live here; Java supplies a public no-argument constructor, but an instance
 * adds nothing over the fields themselves.
 */
public class ApiConstant {

    /**
     * An if on this constant boolean is treated by javac as a compile-time constant, so the branch
     * it rules out can be dropped from the compiled code; flipping it means rebuilding every class
     * that tests it.
     */
    public static final boolean IN_PRODUCTION = true;

    /**
     * Host root with no trailing slash, while the relative paths below have no leading slash, so
     * joining the two by plain string concatenation would run them together without a separator.
     */
    public static final String BASE_URL = "https://api.novel-reader.example";

    /**
     * These two are complete addresses on their own, not paths meant to be appended to BASE_URL.
     */
    public static final String PROTOCOL_URL = "http://api.novel-reader.example/native/user.html";
    public static final String PRIVACY_URL = "http://api.novel-reader.example/native/privacy.html";

    /**
     * Order page given in full on the same host as the two pages above, again not relative to
     * BASE_URL.
     */
    public static final String ORDER_URL = "http://api.novel-reader.example/order.html";

    /**
     * Unlike BASE_URL this ends with a slash, so a path segment can be appended to it directly.
     */
    public static final String ACTIVITY_URL = "https://h5.reader-activity.example/active/";

    /**
     * The two scene paths belong to the "api-mobile/" family rather than "api/v1/", a prefix
     * shared with the message and profile paths near the end of the class.
     */
    public static final String RESTORE_CALLBACK = "api-mobile/scene/callback";
    public static final String USER_RESTORE_API = "api-mobile/scene/userRestore";

    /**
     * GlobalController 的发送运营数据
     */
    public static final String REPORT_DATA = "api/v1/global/report";
    /**
     *  GlobalController 的反馈线上故障
     */
    public static final String BOOK_FEEDBACK = "api/v1/global/complaints";
    /**
     *  GlobalController 的获取公共配置
     */
    public static final String GLOBAL_AD = "api/v1/global/open";
    /**
     *  GlobalController 的客服信息
     */
    public static final String GLOBAL_CUSTOMER_SERVICE = "api/v1/global/customer/service";

    /**
     *  GlobalController 的反馈用户建议
     */
    public static final String GLOBAL_FEEDBACK = "api/v1/global/feedback";

    /**
     *  GlobalController 的获取书籍推荐
     */
    public static final String BOOK_END_RECOMMEND = "api/v1/global/featured";
    /**
     *  GlobalController 的获取系统热搜词
     */
    public static final String BOOK_SEARCH_HOT = "api/v1/global/hotwords";
    /**
     *  GlobalController 的图书名称搜索
     */
    public static final String BOOK_SEARCH_RESULT = "api/v1/global/search";
    /**
     *  GlobalController 的获取升级弹框
     */
    public static final String GLOBAL_UPGRADE = "api/v1/global/upgrade";
    /**
     *  GlobalController 的获取首次启动的弹出广告
     */
    public static final String GLOBAL_POPUP = "api/v1/global/popup";
    /**
     *  GlobalController 的上传图片
     */
    public static final String GLOBAL_UPLOAD_IMAGE = "api/v1/global/upload/image";

    /*--------------- 图书项目  API ---------------*/

    /**
     *  UserController 的获取用户数据
     */
    public static final String USER_INFO = "api/v1/user/info";
    /**
     *  UserController 的用户验证
     */
    public static final String USER_LOGIN = "api/v1/user/info";
    /**
     *  UserController 的手机号登录
     */
    public static final String USER_LOGIN_MOBILE = "api/v1/user/login/mobile";
    /**
     *  UserController 的用户性别选择
     */
    public static final String USER_READ_TASTE = "api/v1/user/choose/sex";
    /**
     *  UserController 的用户发送短信验证码
     */
    public static final String USER_SEND_SMS = "api/v1/user/send/code";
    /**
     *  BookStoreController 的图书首页频道分类
     */
    public static final String BOOK_STORE_CHANNEL_ALL = "api/v1/home";
    /**
     *  BookStoreController 的图书首页Banner
     */
    public static final String BOOK_STORE_CHANNEL_BANNER = "api/v1/home/banner";
    /**
     *  BookCatalogController 的图书目录列表
     */
    public static final String BOOK_CATALOG_ALL = "api/v1/book/chapter/list";
    /**
     *  BookChapterUnlockController 的解锁章节
     */
    public static final String BOOK_CHAPTER_CONSUME = "api/v1/book/chapter/unlock";
    /**
     *  BookContentController 的获取图书内容
     */
    public static final String BOOK_CHAPTER_CONTENT = "api/v1/book/content";
    /**
     *  BookCategoryController 的分类分类管理
     */
    public static final String BOOK_CATEGORY_ALL = "api/v1/book/category/all";
    /**
     *  BookCategoryStoreController 的分类书城信息
     */
    public static final String BOOK_CATEGORY_STORE = "api/v1/book/bookstore";
    /**
     *  BookRankController 的榜单列表
     */
    public static final String RANKING_ALL = "api/v1/book/rank";
    /**
     *  BookSearchController 搜索列表
     */
    public static final String BOOK_LIST_ALL = "api/v1/book/hotwords/list";
    /**
     *  BookShelfController 的获取书籍是否在书架
     */
    public static final String BOOK_SHELF_STATUS = "api/v1/book/inbookshelf";
    /**
     *  BookShelfController 的收藏书籍推荐
     */
    public static final String BOOK_SHELF_BANNER = "api/v1/bookshelf/banner";
    /**
     *  BookShelfController 的书架列表
     */
    public static final String BOOK_SHELF_LIST = "api/v1/book/bookshelf";
    /**
     *  BookShelfController 的添加书籍到书架
     */
    public static final String BOOK_ADD_SHELF = "api/v1/book/bookshelf/add";
    /**
     *  BookReadRecordController 的阅读记录
     */
    public static final String BOOK_RECORD_ALL = "api/v1/book/readrecord";
    /**
     *  BookReadRecordController 的移除阅读记录
     */
    public static final String BOOK_RECORD_REMOVES = "api/v1/book/readrecord/eliminate";
    /**
     *  BookReadRecordController 的图书保存阅读记录
     */
    public static final String BOOK_RECORD_ADD = "api/v1/book/readrecord/save";
    /**
     *  ShelfDeleteController 的书架删除书籍
     */
    public static final String SHELF_REMOVE_BOOKS = "api/v1/book/bookshelf/delete";
    /**
     *  TaskRewardController 的获取奖励
     */
    public static final String USER_TASK_REWARD = "api/v1/task/reward/claim";
    /**
     *  TaskSignController 的获取签到任务
     */
    public static final String USER_SIGN_TASK = "api/v1/task/sign";
    /**
     *  TaskSignAddController 的用户签到
     */
    public static final String USER_SIGN_ADD = "api/v1/user/add/sign";
    /**
     *  TaskDailyController 的获取日常任务
     */
    public static final String USER_TASK_DAILY = "api/v1/task/daily";
    /**
     *  TaskFinishController 的完成任务上报
     */
    public static final String USER_TASK_FINISH = "api/v1/task/finish";
    /**
     *  TaskNoviceController 的新手任务列表
     */
    public static final String USER_TASK_NOVICE = "api/v1/task/novice";

    /**
     * BookChapterAutoScribeController 的检查章节是否自动订阅
     */

    public static final String BOOK_CHAPTER_AUTO_SCRIBE = "api/v1/book/autoscribe";

    /**
     * BookChapterAutoScribeController 的取消自动订阅
     */
    public static final String BOOK_CHAPTER_AUTO_SCRIBE_CANCEL = "api/v1/book/autoscribe/cancel";

    /**
     * BookChapterAutoScribeController 的保存自动订阅
     */
    public static final String BOOK_CHAPTER_AUTO_SCRIBE_RECORD = "api/v1/book/autoscribe/record";


    /**
     * Sharing path with no Javadoc of its own; it sits under the same "api/v1/book/" prefix as the
     * shelf, chapter and read-record paths above.
     */
    public static final String BOOK_SHARE = "api/v1/book/share";
    //----------------------------------------------------------
    /**
     * PayController 的支付检查
     */
    public static final String PAYMENT_PAY_VERIFY = "api/v1/pay/order/status";
    /**
     * PayController 的支付创建
     */
    public static final String PAYMENT_PRE_CREATE = "api/v1/pay/order/create";
    /**
     * 充值配置列表
     */
    public static final String PAYMENT_RECHARGE_CONFIG = "api/v1/pay/recharge/config";
    /**
     * PayController 的订单历史
     */
    public static final String PAYMENT_RECHARGE_RECORD = "api/v1/user/order/history";
    /**
     * PayController 的消费历史
     */
    public static final String PAYMENT_CONSUME_RECORD = "api/v1/user/consume/history";
    //----------------------------------------------------------

    /**
     * 推送消息
     */
    public static final String PUSH_MESSAGE_LIST = "api-mobile/message/messageList";
    /**
     * Read, read-all and delete follow the list path under the same "api-mobile/message/" prefix,
     * so moving that prefix on the server means editing all four.
     */
    public static final String PUSH_MESSAGE_READ = "api-mobile/message/read";
    public static final String PUSH_MESSAGE_READ_ALL = "api-mobile/message/readAll";
    public static final String PUSH_MESSAGE_DELETE = "api-mobile/message/delete";

    /**
     * ProfileUserController
     */
    public static final String PROFILE_THIRD_LOGIN = "api-mobile/user/thirdLogin";
    /**
     * ProfileAccountController
     */
    public static final String PROFILE_USER_BIND = "api-mobile/user/bind";
    /**
     * Updating the profile shares the "api-mobile/user/" prefix with the third-party login and
     * bind paths above.
     */
    public static final String PROFILE_UPDATE_PROFILE = "api-mobile/user/updateUserInfo";

}
