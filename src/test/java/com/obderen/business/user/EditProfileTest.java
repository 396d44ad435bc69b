/*
 * Edits the nickname and signature from a visitor's profile screen and checks the length rules of
 * the shared edit field. Each limit counts a wide character as two: the nickname stops at 20, the
 * signature at 40, and typed or pasted text past the limit is dropped. Saved values are checked
 * again after reloading UserConfigManager from storage.
 */
package com.obderen.business.user;

import android.widget.EditText;

import com.obderen.business.user.ui.profile.EditProfileActivity;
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
public class EditProfileTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
        UserSteps.toMine(device);
        device.tap("个人资料");
    }

    @Test
    public void changesNicknameAndSignature() {
        String nick = UserConfigManager.getInstance().getUserName();
        device.tap("昵称");
        assertEquals(EditProfileActivity.class, device.current().getClass());
        assertEquals("昵称", UserSteps.text(device, "#title"));
        assertEquals(nick, UserSteps.text(device, "#et_content"));
        device.type("#et_content", "夜读人");
        device.tap("保存");
        assertTrue(device.newToasts().contains("修改昵称成功"));
        assertEquals(UserProfileActivity.class, device.current().getClass());
        assertEquals("夜读人", UserSteps.text(device, "#tv_user_nick"));

        device.tap("签名");
        assertEquals("签名", UserSteps.text(device, "#title"));
        assertEquals("/40", UserSteps.text(device, "#tv_max_length"));
        // Spaces alone count as empty, so saving is refused.
        device.type("#et_content", "   ");
        device.tap("保存");
        assertTrue(device.newToasts().contains("请输入提交内容"));
        device.type("#et_content", "书中自有黄金屋");
        device.tap("保存");
        assertTrue(device.newToasts().contains("更新签名成功"));
        assertEquals("书中自有黄金屋", UserSteps.text(device, "#tv_user_sign"));
        // init reloads the user from storage, showing both edits were saved and not only
        // displayed.
        UserConfigManager.getInstance().init();
        assertEquals("夜读人", UserConfigManager.getInstance().getUserName());
        assertEquals("书中自有黄金屋", UserConfigManager.getInstance().getUserSignature());
    }

    /** Typed one character at a time, as a keyboard does. */
    private void typeKeys(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
    }

    @Test
    public void lengthCountsWideCharactersTwice() {
        device.tap("昵称");
        EditText field = (EditText) device.find("#et_content");
        field.getText().clear();
        // Worked numbers: ten wide characters count 10 × 2 = 20, the nickname limit, so the
        // eleventh is dropped.
        typeKeys(field, "一二三四五六七八九十多");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        assertEquals("20", UserSteps.text(device, "#tv_current_length"));
        field.getText().clear();
        // Narrow characters count once: 20 letters fill the limit and the 21st is dropped.
        typeKeys(field, "abcdefghijklmnopqrstu");
        assertEquals("abcdefghijklmnopqrst", field.getText().toString());
        field.getText().clear();
        // Mixed: 2 + 9 × 2 = 20, so all eleven characters fit.
        typeKeys(field, "ab一二三四五六七八九");
        assertEquals("ab一二三四五六七八九", field.getText().toString());
        assertEquals("20", UserSteps.text(device, "#tv_current_length"));
        device.back();

        device.tap("签名");
        field = (EditText) device.find("#et_content");
        // The signature limit is 40: twenty wide characters fit and the 21st is dropped.
        typeKeys(field, "一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, field.getText().length());
        assertEquals("40", UserSteps.text(device, "#tv_current_length"));
    }

    @Test
    public void pasteIsCutAtTheLimit() {
        device.tap("昵称");
        // Thirteen wide characters entered at once are cut to the first ten, counted as 20.
        device.type("#et_content", "一二三四五六七八九十一二三");
        assertEquals("一二三四五六七八九十", UserSteps.text(device, "#et_content"));
        assertEquals("20", UserSteps.text(device, "#tv_current_length"));
    }
}
