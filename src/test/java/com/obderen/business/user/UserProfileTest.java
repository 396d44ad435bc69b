/*
 * Drives the profile screen end to end through Device. Before each test, boot reaches the "我的" tab
 * through UserSteps.toMine and taps "个人资料". One test sets an avatar through the picture picker and
 * checks the uploaded address that UserConfigManager keeps. The other test changes the sex, copies
 * the user id with a long press and taps both social binding rows. It checks labels, stored values
 * and toasts after each step.
 */
package com.obderen.business.user;

import android.content.ClipboardManager;
import android.content.Context;

import com.obderen.business.user.ui.profile.UserProfileActivity;
import com.obderen.component.common.api.UserConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private Device device;

    /**
     * Runs before each test, so both tests begin on UserProfileActivity with the same newly set-up
     * user.
     */
    @Before
    public void boot() {
        device = Device.boot();
        UserSteps.toMine(device);
        device.tap("个人资料");
    }

    @Test
    public void avatarIsPickedUploadedAndShown() throws Exception {
        assertEquals(UserProfileActivity.class, device.current().getClass());
        device.tap("头像");
        UserSteps.pickPicture(device);

        assertEquals(UserProfileActivity.class, device.current().getClass());
        String avatar = UserConfigManager.getInstance().getUserAvatar();
        // The stored avatar must begin with the test server's base URL followed by the upload
        // path. This proves the picture was uploaded and the server's address was saved, not the
        // local file path. If the check fails, the message shows the avatar value.
        assertTrue(avatar, avatar.startsWith(device.server().baseUrl() + "img/upload/u") && avatar.endsWith(".png"));
    }

    @Test
    public void sexIdCopyAndSocialBindings() {
        // The server keeps one value for sex and reading taste; the new user chose 女生.
        assertEquals("女", UserSteps.text(device, "#tv_user_sex"));
        device.tap("性别");
        device.tap("男");
        assertTrue(device.newToasts().contains("性别资料更新成功"));
        assertEquals("男", UserSteps.text(device, "#tv_user_sex"));
        // After 男 is chosen, the config holds sex 0, so 男 is stored as 0.
        assertEquals(0, UserConfigManager.getInstance().getUserSex());

        String id = UserConfigManager.getInstance().getUserId();
        device.longPress("#tv_user_id");
        ClipboardManager clipboard = (ClipboardManager) device.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The long press must copy exactly the id from UserConfigManager, read from the first item
        // of the primary clip.
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(device.newToasts().contains("已复制到剪贴板"));

        // The social-login stand-in has neither app installed.
        assertEquals("未绑定", UserSteps.text(device, "#tv_weChat"));
        device.tap("微信");
        assertTrue(device.newToasts().contains("请您先安装微信客户端!"));
        device.tap("QQ");
        assertTrue(device.newToasts().contains("请您先安装QQ客户端!"));
    }
}
