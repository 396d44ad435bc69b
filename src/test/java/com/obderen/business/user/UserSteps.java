package com.obderen.business.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obderen.business.launch.ui.popup.GlobalPopupDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Set-up and checks shared by the user centre tests. */
public final class UserSteps {
    private UserSteps() {
    }

    /** A new user's first start: agrees to the terms, picks a taste, and opens the "我的" tab. */
    public static void toMine(Device device) {
        // Without this, an upgrade dialog would cover the screens the later taps expect.
        device.server().setUpgradeOffered(false);
        device.launch();
        device.tap("同意");
        // The taste choice appears only after the app has loaded, so it is waited for before
        // tapping.
        until(device, () -> device.find("女生") != null);
        device.tap("女生");
        // Back closes the pop-up only once it is up; an earlier back would act on the main screen.
        until(device, () -> device.current() instanceof GlobalPopupDialogActivity);
        device.back(); // the main screen's pop-up
        device.tap("我的");
    }

    /** Lets the app work until the condition holds (at most 30 s). */
    public static void until(Device device, BooleanSupplier condition) {
        // At most 60 rounds of 500 ms, which is 30 s. The loop ends silently if the condition
        // never holds, so the caller's next step is what fails.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            device.settle(500);
        }
    }

    /** Logs in by phone code from the open login screen. */
    public static void enterCode(Device device, String mobile) {
        device.type("#et_user_login_mobile", mobile);
        device.tap("#tv_user_login_send_code");
        // The code is read from the server for this mobile, so the send tap must come first.
        device.type("#et_user_login_code", device.server().lastCode(mobile));
        // The agreement box must be checked before the login button is tapped.
        device.tap("#cb_login_checked");
        device.tap("#btn_user_login");
    }

    /** From the "我的" tab: a visitor logs in with that mobile. */
    public static void login(Device device, String mobile) {
        device.tap("#tv_user_mine_login");
        enterCode(device, mobile);
    }

    public static String text(Device device, String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** A screen of another part of the app shows; back to the caller. */
    public static void assertOpened(Device device, Class<? extends Activity> screen) {
        // Fails if the wrong screen shows; otherwise it backs out to the caller.
        assertEquals(screen, device.current().getClass());
        device.back();
    }

    /**
     * The picture picker is open: it hands back one cropped, compressed picture, in the result
     * intent the library builds.
     */
    public static void pickPicture(Device device) throws IOException {
        Activity picker = device.current();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getClass().getName());
        // The compressed path must name a real file in the cache. The original path names nothing
        // on disk.
        File image = new File(picker.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/DCIM/a.png");
        media.setCompressed(true);
        media.setCompressPath(image.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The result uses the picker library's own extra key and list type.
        picker.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        picker.finish();
        // Allows 1.5 s for the upload and the return to the profile page.
        device.settle(1500);
    }
}
