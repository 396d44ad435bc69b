package com.obderen.business.book;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.launch.ui.popup.GlobalPopupDialogActivity;
import com.obderen.component.base.impl.ApplicationDelegate;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.UserLoginData;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.common.rxhttp.request.RequestPostBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.device.Device;

import static org.robolectric.Shadows.shadowOf;

/** Set-up shared by the book tests: a device whose user agreed to the terms and signed in as a visitor. */
final class BookDevice {
    private BookDevice() {
    }

    /** Boots, agrees to the privacy terms as the splash does and makes its visitor sign-in request. */
    static Device signedIn() {
        Device device = Device.boot();
        // No upgrade offer, so no dialog covers the screens under test.
        device.server().setUpgradeOffered(false);
        PreferencesUtils.putBoolean("privacy_agreement_has", true);
        ((ApplicationDelegate) RuntimeEnvironment.getApplication()).onAppPrivacyGranted();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        boolean[] done = {false};
        RxHttp.post("api/v1/user/info").execute(UserLoginData.class, new ResponseDataCallback<UserLoginData>() {
            @Override
            public void onSuccess(UserLoginData data) {
                UserConfigManager.getInstance().updateUserData(data);
                done[0] = true;
            }
        });
        // Throws if the visitor sign-in never answers, so no test runs without a user.
        await(device, done);
        return device;
    }

    /** A request as another screen of the app makes it (the reader saving a record, the shelf adding a book...). */
    static void post(Device device, String path, String... keyValues) {
        RequestPostBody request = RxHttp.post(path);
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            request.addParams(keyValues[i], keyValues[i + 1]);
        }
        boolean[] done = {false};
        request.execute(Object.class, new ResponseDataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }
        });
        await(device, done);
    }

    private static void await(Device device, boolean[] done) {
        // At most 100 rounds of settle(50), stopping as soon as the callback has run.
        for (int i = 0; i < 100 && !done[0]; i++) {
            device.settle(50);
        }
        if (!done[0]) {
            throw new IllegalStateException("no answer from the API stand-in");
        }
    }

    /** Opens the main screen on its shelf tab. */
    static MainActivity openShelf(Device device) {
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        device.settle(800);
        // A global popup can open over the main screen; back closes it before the shelf tab is
        // tapped.
        if (device.current() instanceof GlobalPopupDialogActivity) {
            device.back();
        }
        device.tap("书架");
        device.settle(800);
        return (MainActivity) device.current();
    }

    /**
     * Taps a pager tab. The pager scrolls to its page as the screen redraws, which a Robolectric
     * window does not do by itself: a few frames are drawn here as a display would.
     */
    static void tapTab(Device device, String title) {
        device.tap(title);
        View decor = device.current().getWindow().getDecorView();
        // Draws into an offscreen bitmap the size of the window; only the drawing calls matter,
        // not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames, each an advance(16) followed by one draw.
        for (int i = 0; i < 40; i++) {
            device.advance(16);
            decor.draw(canvas);
        }
        device.settle(300);
    }

    /**
     * Taps the target and hands back the activity start it caused, without opening that screen
     * (for screens of other parts, such as the reader); null when nothing was started.
     */
    static Intent tapAndCatch(Device device, String target) {
        View view = device.find(target);
        // find may return a text inside a row, so the click goes to the nearest clickable
        // ancestor; with none, the topmost view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Robolectric records the start instead of launching the activity.
        ShadowActivity.IntentForResult started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }
}
