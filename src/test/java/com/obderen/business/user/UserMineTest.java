/*
 * Checks the Mine tab as a visitor sees it, that each row opens its screen and back returns to the
 * main screen, and that recharging asks a visitor to log in first and opens once logged in.
 */
package com.obderen.business.user;

import com.obderen.business.book.ui.record.BookRecordActivity;
import com.obderen.business.launch.ui.guide.GuideActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.payment.ui.recharge.RechargeActivity;
import com.obderen.business.user.ui.feedback.UserFeedbackActivity;
import com.obderen.business.user.ui.login.PhoneLoginActivity;
import com.obderen.business.user.ui.profile.UserProfileActivity;
import com.obderen.business.user.ui.setting.SettingActivity;
import com.obderen.business.user.ui.task.UserSignActivity;
import com.obderen.business.user.ui.task.UserTaskActivity;
import com.obderen.component.common.api.UserConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserMineTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
        UserSteps.toMine(device);
    }

    /**
     * Taps a row, checks the screen and its title, then goes back and expects the main screen
     * again; a null title skips the title check.
     */
    private void opens(String row, Class<?> screen, String title) {
        device.tap(row);
        assertEquals(screen, device.current().getClass());
        if (title != null) {
            assertEquals(title, UserSteps.text(device, "#title"));
        }
        device.back();
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void showsTheVisitorAndEachRowOpensItsScreen() {
        String id = UserConfigManager.getInstance().getUserId();
        // A visitor's name is 书友 followed by its user id, and a new visitor has no coins or
        // tickets.
        assertEquals("书友" + id, UserSteps.text(device, "#tv_user_mine_name"));
        assertEquals("ID：" + id, UserSteps.text(device, "#tv_user_mine_id"));
        assertEquals("书币 0  阅读券 0", UserSteps.text(device, "#tv_user_mine_balance"));
        assertTrue(device.texts().contains("登录"));

        opens("个人资料", UserProfileActivity.class, "个人资料");
        opens("每日签到", UserSignActivity.class, "每日签到");
        opens("新手任务", UserTaskActivity.class, "新手任务");
        // Both task rows open the same activity, told apart by their titles.
        opens("日常任务", UserTaskActivity.class, "日常任务");
        opens("意见反馈", UserFeedbackActivity.class, "意见反馈");
        opens("设置", SettingActivity.class, "设置");
        opens("阅读偏好", GuideActivity.class, "阅读偏好");
        device.tap("阅读记录");
        UserSteps.assertOpened(device, BookRecordActivity.class);

        // A visitor is asked to log in before recharging; once logged in, recharge opens.
        device.newToasts();
        device.tap("充值");
        assertEquals(PhoneLoginActivity.class, device.current().getClass());
        assertTrue(device.newToasts().contains("为了您的账户安全，请登录后再充值"));
        UserSteps.enterCode(device, "13700137000");
        // After logging in, the Mine tab's login entry is gone.
        assertFalse(device.texts().contains("登录"));
        device.tap("充值");
        UserSteps.assertOpened(device, RechargeActivity.class);
    }
}
