/*
 * Logs a visitor in by phone and code, checks each refusal on the login screen, and binds a phone
 * from the profile, using the server's record of sent codes. A successful login keeps the
 * visitor's user id, sets the login flag and stores a masked number, which the tests confirm by
 * reloading UserConfigManager from storage.
 */
package com.obderen.business.user;

import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.user.ui.login.PhoneLoginActivity;
import com.obderen.business.user.ui.profile.UserProfileActivity;
import com.obderen.component.common.api.UserConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
        UserSteps.toMine(device);
    }

    @Test
    public void logsInByPhoneCodeAndTheStateIsStored() {
        String visitorId = UserConfigManager.getInstance().getUserId();
        device.tap("#tv_user_mine_login");
        assertEquals(PhoneLoginActivity.class, device.current().getClass());
        assertEquals("手机号登录", UserSteps.text(device, "#title"));
        UserSteps.enterCode(device, "13800138000");

        assertEquals(MainActivity.class, device.current().getClass());
        assertTrue(device.newToasts().contains("登录成功"));
        // The Mine tab's login entry is gone once logged in.
        assertFalse(device.texts().contains("登录"));
        // The visitor became the phone user; the state is read back from storage as on a new start.
        UserConfigManager.getInstance().init();
        assertTrue(UserConfigManager.getInstance().isLogin());
        assertEquals(visitorId, UserConfigManager.getInstance().getUserId());
        // The stored number is masked: its middle four digits become asterisks.
        assertEquals("138****8000", UserConfigManager.getInstance().getUserBindPhoneId());
    }

    @Test
    public void refusesAnEmptyNumberAWrongCodeAndUncheckedTerms() {
        device.tap("#tv_user_mine_login");
        // Drains earlier toasts so each get(0) below reads the toast from the latest tap.
        device.newToasts();
        device.tap("#tv_user_login_send_code");
        assertEquals("请输入手机号", device.newToasts().get(0));
        device.tap("#btn_user_login");
        assertEquals("请输入手机号", device.newToasts().get(0));

        device.type("#et_user_login_mobile", "12345");
        device.tap("#tv_user_login_send_code");
        assertEquals("请输入正确的手机号", device.newToasts().get(0));
        // A five-digit number fails the format check before any code is sent.
        assertNull(device.server().lastCode("12345"));

        device.type("#et_user_login_mobile", "13800138001");
        device.tap("#tv_user_login_send_code");
        String code = device.server().lastCode("13800138001");
        assertNotNull(code);
        assertEquals("验证码已发送", device.newToasts().get(0));
        // A 60-second countdown starts once a code is sent; taps during it send nothing and show
        // no toast.
        assertEquals("60s后重发", UserSteps.text(device, "#tv_user_login_send_code"));
        device.tap("#tv_user_login_send_code"); // counting down: no second code
        assertTrue(device.newToasts().isEmpty());
        // Advancing 61 seconds, just past the countdown, makes the button usable again.
        device.advance(61000);
        assertEquals("重新获取", UserSteps.text(device, "#tv_user_login_send_code"));

        device.tap("#btn_user_login");
        assertEquals("请输入验证码", device.newToasts().get(0));
        device.type("#et_user_login_code", code);
        device.tap("#btn_user_login");
        // Checks run in order: number, code present, terms ticked, then the code itself.
        assertEquals("请先阅读并同意用户协议和隐私政策", device.newToasts().get(0));
        device.tap("#cb_login_checked");
        // A code sure to be wrong: 111111 if the real one is 000000, otherwise 000000.
        device.type("#et_user_login_code", code.equals("000000") ? "111111" : "000000");
        device.tap("#btn_user_login");
        assertEquals("验证码错误", device.newToasts().get(0));
        assertEquals(PhoneLoginActivity.class, device.current().getClass());
        assertFalse(UserConfigManager.getInstance().isLogin());
    }

    @Test
    public void bindsAPhoneFromTheProfile() {
        device.tap("个人资料");
        assertEquals("未绑定", UserSteps.text(device, "#tv_phone_num"));
        device.tap("手机号");
        assertEquals("绑定手机号", UserSteps.text(device, "#title"));
        UserSteps.enterCode(device, "13900139000");

        assertEquals(UserProfileActivity.class, device.current().getClass());
        assertTrue(device.newToasts().contains("绑定成功"));
        assertEquals("139****9000", UserSteps.text(device, "#tv_phone_num"));
        // Binding a phone also logs the visitor in.
        assertTrue(UserConfigManager.getInstance().isLogin());
        device.tap("手机号");
        // A second tap on the row is refused once a phone is bound.
        assertEquals("手机号已绑定!", device.newToasts().get(0));
    }
}
