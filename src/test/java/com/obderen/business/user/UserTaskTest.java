/*
 * Covers the task centre reached from "我的". In the novice list, logging in by phone code completes
 * a task that can be claimed only once. In the daily list, one reported book share shows as 1/3
 * progress, and only that step can be claimed. Each test boots fresh through UserSteps.toMine and
 * checks the reward through the mine tab's balance line.
 */
package com.obderen.business.user;

import com.obderen.business.book.ui.book.detail.BookDetailActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.user.ui.login.PhoneLoginActivity;
import com.obderen.business.user.ui.task.UserTaskActivity;
import com.obderen.component.common.api.TaskAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserTaskTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
        UserSteps.toMine(device);
    }

    @Test
    public void noviceLoginTaskIsDoneThenClaimedOnce() {
        device.tap("新手任务");
        assertTrue(device.texts().containsAll(Arrays.asList("手机号登录", "50阅读券", "去登录", "阅读第一本书")));
        device.tap("去登录");
        assertEquals(PhoneLoginActivity.class, device.current().getClass());
        // enterCode types the mobile, sends the code the server last issued for it, ticks the
        // agreement and submits. Afterwards the app is back on the task page, as the next check
        // shows.
        UserSteps.enterCode(device, "13500135000");

        assertEquals(UserTaskActivity.class, device.current().getClass());
        // The result is thrown away, so the claim check below only sees toasts raised by the claim
        // itself.
        device.newToasts();
        device.tap("领取");
        assertTrue(device.newToasts().contains("领取奖励成功"));
        device.tap("已领取");
        // A row that is already claimed answers with this message as its first new toast, not a
        // success toast.
        assertEquals("今日任务已完成,请你明日再来!", device.newToasts().get(0));
        device.tap("去阅读"); // a task not done leads to it instead of claiming
        UserSteps.assertOpened(device, BookDetailActivity.class);
        device.back();
        // The 50 coupons are the login task's listed reward, counted once even though the row was
        // tapped twice.
        assertEquals("书币 0  阅读券 50", UserSteps.text(device, "#tv_user_mine_balance"));
    }

    @Test
    public void dailyTasksShowProgressAndClaimOnlyWhatIsDone() {
        // The share is reported straight through TaskAgent before the page opens. The settle gives
        // the report time to take effect.
        TaskAgent.getInstance().reportBookShare("1001"); // what sharing a book reports
        device.settle(500);
        device.tap("日常任务");
        assertTrue(device.texts().contains("已完成1/3"));
        device.tap("领取");
        assertTrue(device.newToasts().contains("领取奖励成功"));
        // One of three shares claimed: the row waits for the next share.
        assertFalse(device.texts().contains("领取"));
        assertTrue(device.texts().contains("去分享"));
        device.back();
        // One share step claimed gives 5 coupons.
        assertEquals("书币 0  阅读券 5", UserSteps.text(device, "#tv_user_mine_balance"));

        // A reading task with no book of its own returns to the shelf.
        device.tap("日常任务");
        device.tap("去阅读");
        // MainActivity is the screen that holds the shelf tab.
        assertEquals(MainActivity.class, device.current().getClass());
    }
}
