/*
 * Reports finished tasks to the server and keeps per-user daily task flags in preferences. The
 * string constants are the task_category values sent with each report; reportReadDuration and
 * reportBookShare build their parameter maps and pass them through reportTaskFinish. initDailyTask
 * resets daily flags 1 and 2 once per calendar day, using keys built from the current user id in
 * UserConfigManager.
 */
package com.obderen.component.common.api;

import android.text.TextUtils;

import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TaskAgent {

    /**
     * 首次登录
     */
    public static final String LOGIN = "LOGIN";

    /**
     * 累计阅读时长（累计分钟数）
     */
    public static final String CUMULATIVE_READ = "CUMULATIVE_READ";

    /**
     * 首次充值
     */
    public static final String RECHARGE = "RECHARGE";

    /**
     * 阅读书籍
     */
    public static final String READ_BOOK = "READ_BOOK";

    /**
     * 消耗乩贝
     */
    public static final String COIN_CONSUME = "COIN_CONSUME";

    /**
     * 阅读时长（走馬灯）
     */
    public static final String READ_DURATION = "READ_DURATION";

    /**
     * 分享书籍（走馬灯）
     */
    public static final String SHARE_BOOK = "SHARE_BOOK";

    /**
     * 充值大礼包(活动)
     */
    public static final String RECHARGE_WELFARE = "RECHARGE_WELFARE";

    private static TaskAgent sInstance;


    public static TaskAgent getInstance() {
        if (null == sInstance) {
            synchronized (TaskAgent.class) {
                if (null == sInstance) {
                    sInstance = new TaskAgent();
                }
            }
        }
        return sInstance;
    }


    /**
     * Compares today's date, formatted as yyyy-MM-dd in the default time zone, with the date
     * stored for this user. The first call on a new day stores the date and sets flags 1 and 2 to
     * false; later calls that day return early.
     */
    public void initDailyTask() {

        String lastDate = getDailyLastInitialized();
        String today =
                new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        if (TextUtils.equals(today, lastDate)) {
            return;
        }

        setDailyLastInitialized(today);
        setDailyTaskState(1, false);
        setDailyTaskState(2, false);
    }

    public void reportReadDuration(String bookId, long duration) {
        Map<String, String> createParams = new HashMap<>();
        createParams.put("book_id", bookId);
        // The duration is sent as a decimal string, in whatever unit the caller passes.
        createParams.put("read_duration", String.valueOf(duration));
        reportTaskFinish(READ_DURATION, createParams);
    }

    public void reportBookShare(String bookId) {
        Map<String, String> createParams = new HashMap<>();
        createParams.put("book_id", bookId);
        reportTaskFinish(SHARE_BOOK, createParams);
    }

    /**
     * Posts the category together with every entry of createParams. Success and failure are both
     * ignored, so a failed report is not retried.
     */
    public void reportTaskFinish(String taskCategory, Map<String, String> createParams) {
        RxHttp.post(ApiConstant.USER_TASK_FINISH).addParams("task_category", taskCategory)
            .addAllParams(createParams)
            .execute(String.class, new ResponseDataCallback<String>() {

                @Override
                public void onSuccess(String s) {
                }

                @Override
                public boolean onFail(int code, String message) {
                    return true;
                }
            });
    }

    public void setDailyTaskState(int taskType, boolean isDaily) {
        // The key joins the per-user prefix and the task type, so user 42 and task 1 give
        // daily_task_421.
        PreferencesUtils.putBoolean(getDailyTaskConstant() + taskType, isDaily);
    }

    public void setDailyLastInitialized(String date) {
        PreferencesUtils.putString(getDailyTaskConstant() + "Initialized", date);
    }

    public String getDailyLastInitialized() {
        return PreferencesUtils.getString(getDailyTaskConstant() + "Initialized");
    }

    private String getDailyTaskConstant() {
        // The user id is read on each call, so after a user change the daily date and flags are
        // read and written under the new user's keys.
        return "daily_task_" + UserConfigManager.getInstance().getUserId();
    }
}
