/*
 * Checks that links open WebBrowserActivity with the expected title and loaded URL. The first test
 * covers the two links in the privacy dialog shown at first launch. The second covers start-up ad
 * links routed through RouteClient: type 3 carries its own page URL, and type 2 carries only an
 * activity id. The loaded URL is read from the android.webkit.WebView that the SDK WebView hands
 * back from getView.
 */
package com.obderen.business.web;

import com.obderen.business.launch.ui.splash.model.LaunchScreenData;
import com.obderen.business.user.UserSteps;
import com.obderen.business.web.ui.WebBrowserActivity;
import com.obderen.component.common.route.RouteClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    /**
     * Checks three things in order: the screen class, the title text, and the last URL that
     * Robolectric's shadow saw loaded. The cast holds only when getView returns the system
     * WebView.
     */
    private void assertPage(String title, String url) {
        assertEquals(WebBrowserActivity.class, device.current().getClass());
        assertEquals(title, UserSteps.text(device, "#title"));
        WebView page = (WebView) device.find("#web_view");
        assertEquals(url, shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());
    }

    @Test
    public void privacyDialogLinksOpenTheirPages() {
        device.launch();
        device.tap("《隐私协议》");
        assertPage("隐私协议", "http://api.example/native/privacy.html");
        device.back();
        // The privacy dialog is still up after returning from the page, so the second link can be
        // tapped without launching again.
        assertNotNull(device.dialog());
        device.tap("《用户政策》");
        assertPage("用户政策", "http://api.example/native/user.html");
    }

    /** A start-up ad's link, routed as the main screen routes it. */
    private void openLink(int type, String activityId, String url) {
        LaunchScreenData link = new LaunchScreenData();
        link.title = "阅读活动说明";
        link.link_type = type;
        link.activity_id = activityId;
        link.link_url = url;
        // The route is started from device.current(), so a live activity must be showing. The test
        // reaches "我的" first for this reason.
        RouteClient.getInstance().gotoRouteLink(device.current(), link, "APP_LAUNCHER");
        device.settle(500);
    }

    @Test
    public void pageAndActivityLinksOpenTheirPages() {
        UserSteps.toMine(device);
        String url = device.server().baseUrl() + "native/event.html";
        openLink(3, null, url);
        assertPage("阅读活动说明", url);
        device.back();
        openLink(2, "77", null);
        // With no URL given, the page address is built from activity id 77 added to a fixed
        // activity path.
        assertPage("阅读活动说明", "https://web.reader.example/active/77");
    }
}
