/*
 * Walks the settings screen of a visitor and of a phone user: cache size and clearing, the rating
 * link, the record pages, the About page with its two web documents, and logout. Logout turns the
 * phone user back into a visitor with a new id, while logging in again with the same number
 * restores the old id.
 */
package com.obderen.business.user;

import android.content.Context;

import com.obderen.business.book.ui.scribe.BookScribeRecordActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.payment.ui.record.PaymentRecordActivity;
import com.obderen.business.user.ui.setting.AboutUsActivity;
import com.obderen.business.user.ui.setting.SettingActivity;
import com.obderen.business.web.ui.WebBrowserActivity;
import com.obderen.component.common.api.UserConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
        UserSteps.toMine(device);
    }

    @Test
    public void recordsCacheRatingAndAbout() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 3 MiB file in the cache directory gives the size label a known value.
        File cached = new File(app.getCacheDir(), "chapters/1001.txt");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            // Sets the size to 3 × 1024 × 1024 bytes without writing content.
            f.setLength(3 * 1024 * 1024);
        }
        device.tap("设置");
        assertEquals(SettingActivity.class, device.current().getClass());
        assertFalse(device.texts().contains("退出登录")); // a visitor has no logout
        // The pattern accepts 3.00M to 3.09M, leaving room for other small cache files; the label
        // itself is the failure message.
        assertTrue(UserSteps.text(device, "#tv_clear_cache"), UserSteps.text(device, "#tv_clear_cache").matches("当前缓存：3\\.0\\dM"));

        device.tap("清除缓存");
        assertNotNull(device.dialog());
        assertTrue(device.texts().contains("确定要清除缓存吗？"));
        device.tap("确认");
        assertEquals("当前缓存：0K", UserSteps.text(device, "#tv_clear_cache"));
        assertTrue(device.newToasts().contains("清理缓存成功"));
        assertFalse(cached.exists());
        // Clearing deletes the cached files but keeps the cache directory itself.
        assertTrue(app.getCacheDir().exists());

        device.tap("给个好评");
        // Rating leaves the app with a VIEW intent on a market: link, recorded among outside
        // intents.
        assertTrue(device.outsideIntents().toString(), device.outsideIntents().toString().contains("act=android.intent.action.VIEW dat=market:"));

        device.tap("账户记录");
        UserSteps.assertOpened(device, PaymentRecordActivity.class);
        device.tap("自动订阅记录");
        UserSteps.assertOpened(device, BookScribeRecordActivity.class);

        device.tap("关于我们");
        assertEquals(AboutUsActivity.class, device.current().getClass());
        assertTrue(UserSteps.text(device, "#tv_app_info").startsWith("小说阅读 "));
        // The contact lines are filled in later, so wait until the QQ line has text.
        UserSteps.until(device, () -> !UserSteps.text(device, "#tv_about_qq").isEmpty());
        assertEquals("客服QQ：800012345", UserSteps.text(device, "#tv_about_qq"));
        assertEquals("客服微信：reader_helper", UserSteps.text(device, "#tv_about_phone"));
        device.tap("《用户协议》");
        assertWebPage("用户协议", "http://api.reader.example/native/user.html");
        device.back();
        device.tap("《隐私政策》");
        assertWebPage("隐私协议", "http://api.reader.example/native/privacy.html");
    }

    private void assertWebPage(String title, String url) {
        assertEquals(WebBrowserActivity.class, device.current().getClass());
        assertEquals(title, UserSteps.text(device, "#title"));
        // The page is the com.tencent.smtt.sdk WebView; getView gives the Android WebView inside
        // it, whose shadow records the last loaded URL.
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) device.find("#web_view")).getView();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logoutLeavesANewVisitor() {
        UserSteps.login(device, "13600136000");
        String phoneUser = UserConfigManager.getInstance().getUserId();
        device.tap("设置");
        device.tap("退出登录");
        assertTrue(device.newToasts().contains("退出登录成功"));
        assertEquals(MainActivity.class, device.current().getClass());
        assertTrue(device.texts().contains("登录"));

        UserConfigManager.getInstance().init(); // as stored
        assertFalse(UserConfigManager.getInstance().isLogin());
        // The logged-out user is a new visitor, not the phone user, and the Mine tab shows its id.
        assertNotEquals(phoneUser, UserConfigManager.getInstance().getUserId());
        assertEquals("ID：" + UserConfigManager.getInstance().getUserId(), UserSteps.text(device, "#tv_user_mine_id"));

        // Logging in again with the same number returns to the phone user.
        UserSteps.login(device, "13600136000");
        assertEquals(phoneUser, UserConfigManager.getInstance().getUserId());
    }
}
