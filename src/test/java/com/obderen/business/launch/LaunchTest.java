/*
 * Robolectric tests of app start-up against the device's scripted server: the agreement dialog,
 * visitor login, the reading-taste guide, the splash ad, the upgrade dialog and the global popup.
 * firstStart runs a whole first launch to the main screen with upgrades off and any popup closed.
 * restart finishes every activity and launches again, so the next start takes the returning-user
 * path. Tests that need other server answers set them before launching.
 */
package com.obderen.business.launch;

import com.obderen.business.launch.ui.guide.GuideActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.business.launch.ui.popup.GlobalPopupDialogActivity;
import com.obderen.business.launch.ui.splash.SplashActivity;
import com.obderen.business.launch.ui.upgrade.GlobalUpgradeDialogActivity;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.api.UserConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.api.ApiServer;
import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    /** The first start, up to the main screen; the server offers no upgrade unless a test asks. */
    private void firstStart() {
        // With upgrades off, the upgrade dialog cannot stand in front of the main screen.
        device.server().setUpgradeOffered(false);
        device.launch();
        device.tap("同意");
        device.settle(1500);
        // Choosing 男生 on the guide stores a taste and moves on to the main screen.
        device.tap("男生");
        device.settle(2000);
        closePopup();
    }

    /** The popup shows on every start of the main screen, a moment after it. */
    private void closePopup() {
        // The popup may not have appeared yet, and then nothing is closed.
        if (device.current() instanceof GlobalPopupDialogActivity) {
            device.back();
        }
    }

    /** Closes every screen and starts the app again, as after leaving it. */
    private void restart() {
        // Each pass finishes the current activity and settles, so the next one down the stack
        // becomes current. launch then starts from an empty stack.
        while (device.current() != null) {
            device.current().finish();
            device.settle(100);
        }
        device.launch();
    }

    @Test
    public void firstStartAgreesLogsInAsVisitorAndChoosesTaste() {
        device.launch();
        // The first launch shows a dialog before anything else. Agreeing logs in, which leaves a
        // non-empty user id.
        assertNotNull(device.dialog());
        device.tap("同意");
        device.settle(1500);
        assertEquals(GuideActivity.class, device.current().getClass());
        assertFalse(UserConfigManager.getInstance().getUserId().isEmpty());
        device.tap("女生");
        device.settle(1500);
        // 女生 stores taste 1 and sets GUIDE_READ_TYPE. Upgrades are left on in this test, so the
        // upgrade dialog may cover main and either activity passes.
        assertEquals(1, UserConfigManager.getInstance().getUserReadTaste());
        assertTrue(PreferencesUtils.getBoolean("GUIDE_READ_TYPE"));
        assertTrue(device.current() instanceof MainActivity || device.current() instanceof GlobalUpgradeDialogActivity);
    }

    @Test
    public void disagreeClosesTheApp() {
        device.launch();
        device.tap("不同意");
        // Declining finishes the only screen, so no activity is current.
        assertNull(device.current());
    }

    @Test
    public void loginFailureOffersExitOrRetry() {
        // The base URL is read before stopping so its port can be reused. The regex keeps the
        // digits between the last colon and the trailing slash, so an address ending in :8080/
        // gives 8080.
        String url = device.server().baseUrl();
        device.server().stop();
        device.launch();
        device.tap("同意");
        // The long settle lets the login attempt fail against the stopped server and show 重新连接.
        device.settle(6000);
        assertTrue(device.texts().contains("重新连接"));
        // A new server on the same port lets the retry reach it. It is stopped in finally so a
        // failed assertion does not leave it running.
        ApiServer server = ApiServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        try {
            device.tap("重新连接");
            device.settle(2000);
            assertEquals(GuideActivity.class, device.current().getClass());
        } finally {
            server.stop();
        }
    }

    @Test
    public void laterStartShowsTheAdThenSkipsToMain() {
        firstStart();
        restart();
        device.settle(1000);
        // A returning start opens the splash screen, whose 跳过 goes on to main.
        assertEquals(SplashActivity.class, device.current().getClass());
        device.tap("跳过");
        closePopup();
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void storedTasteSkipsTheGuideAndAdTapOpensItsLink() {
        firstStart();
        restart();
        device.settle(1000);
        device.tap("#bg_splash_ad");
        // The ad links to a book: main opens, then the book's detail page over it.
        closePopup();
        assertEquals("com.obderen.business.book.ui.book.detail.BookDetailActivity", device.current().getClass().getName());
    }

    @Test
    public void mainShowsTabsAndDoubleBackLeaves() {
        // firstStart leaves the app on main, so the tab taps run against the main screen.
        firstStart();
        assertEquals(MainActivity.class, device.current().getClass());
        device.tap("书架");
        device.tap("我的");
        device.tap("书城");
        // The first back stays on main and shows the 再点一次退出 toast. A second back closes the app.
        device.back();
        assertEquals(MainActivity.class, device.current().getClass());
        assertTrue(device.newToasts().contains("再点一次退出"));
        device.back();
        assertNull(device.current());
    }

    @Test
    public void upgradeOfferedShowsTheDialogElseThePopup() {
        // Without setUpgradeOffered(false), the upgrade dialog for V1.1.0 appears after the guide.
        device.launch();
        device.tap("同意");
        device.settle(1500);
        device.tap("男生");
        device.settle(2000);
        assertEquals(GlobalUpgradeDialogActivity.class, device.current().getClass());
        assertTrue(device.texts().contains("V1.1.0"));
        device.tap("立即升级");
        device.settle(1500);
        // 立即升级 downloads until 100% is shown, then sends an intent with the APK MIME type out of
        // the app. The file written to the cache's upgrade folder is 64 × 1024 bytes.
        assertTrue(device.texts().contains("100%"));
        assertTrue(device.outsideIntents().toString(), device.outsideIntents().get(0).contains("application/vnd.android.package-archive"));
        File[] apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "upgrade").listFiles();
        assertEquals(64 * 1024, apk[0].length());
        device.tap("#iv_upgrade_close");
        assertEquals(MainActivity.class, device.current().getClass());

        // With upgrades now off, the next start shows the popup after a longer wait. Tapping its
        // cover opens a book list.
        device.server().setUpgradeOffered(false);
        restart();
        device.settle(6000);
        assertEquals(GlobalPopupDialogActivity.class, device.current().getClass());
        device.tap("#iv_book_cover");
        assertEquals("com.obderen.business.book.ui.booklist.BookListActivity", device.current().getClass().getName());
    }

    @Test
    public void restoredDeviceSkipsTheGuide() {
        device.server().setUpgradeOffered(false);
        // Answering userRestore with user_read_type 1 gives the device a stored taste, so agreeing
        // leads straight to main without the guide.
        device.server().answer("api-mobile/scene/userRestore", 200, "{\"user_read_type\":1}");
        device.launch();
        device.tap("同意");
        device.settle(2000);
        closePopup();
        assertEquals(MainActivity.class, device.current().getClass());
    }

    @Test
    public void noPopupConfiguredOpensNoDialog() {
        // A popup reply holding only a frequency and no content leaves main on top even after the
        // longer wait.
        device.server().answer("api/v1/global/popup", 200, "{\"frequency\":{\"times\":3,\"time_interval\":30}}");
        device.server().setUpgradeOffered(false);
        device.launch();
        device.tap("同意");
        device.settle(1500);
        device.tap("男生");
        device.settle(3000);
        assertEquals(MainActivity.class, device.current().getClass());
    }
}
