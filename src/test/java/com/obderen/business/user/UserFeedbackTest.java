/*
 * Sends feedback from the Mine tab and checks what the server receives: an empty text is refused
 * with nothing sent, and a full one carries the text, contact number and the address of an
 * uploaded picture.
 */
package com.obderen.business.user;

import com.obderen.business.launch.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackTest {

    @Test
    public void sendsTextWithContactAndAPicture() throws Exception {
        Device device = Device.boot();
        UserSteps.toMine(device);
        device.tap("意见反馈");
        // Drains earlier toasts so get(0) reads the one from submitting.
        device.newToasts();
        device.tap("提交");
        assertEquals("请输入反馈内容", device.newToasts().get(0));
        assertTrue(device.server().feedbackReceived().isEmpty());

        device.type("#et_user_input_content", "夜间模式下目录看不清");
        // The counter counts characters: ten of a 200 limit.
        assertEquals("10/200", UserSteps.text(device, "#tv_user_input_length"));
        device.type("#et_user_mobile", "13800000000");
        device.tap("#iv_user_feedback_add_image");
        UserSteps.pickPicture(device);
        device.tap("提交");

        assertTrue(device.newToasts().contains("反馈成功，感谢您的宝贵意见"));
        assertEquals(MainActivity.class, device.current().getClass());
        Map<String, Object> sent = device.server().feedbackReceived().get(0);
        assertEquals("夜间模式下目录看不清", sent.get("content"));
        assertEquals("13800000000", sent.get("mobile"));
        // The feedback carries the picture's address under the server's img/upload/ path rather
        // than the picture itself.
        assertTrue(String.valueOf(sent.get("image")).startsWith(device.server().baseUrl() + "img/upload/"));
    }
}
