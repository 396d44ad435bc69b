/*
 * Tests navigation below the UI and through it. gotoSearch is checked by the intent it starts, and
 * getFragment by the fragment type a path maps to. The tab host in MainActivity is checked by
 * which fragment is added and not hidden after each tab tap. boot calls onAppPrivacyGranted so the
 * app's start-up work has run before any route is used.
 */
package com.obderen.component.common;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obderen.business.book.ui.search.BookSearchActivity;
import com.obderen.business.book.ui.shelf.BookShelfFragment;
import com.obderen.business.book.ui.store.BookStoreFragment;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.component.common.api.SupplierApplication;
import com.obderen.component.common.route.RouteClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route table and the main screen's tab host, which every screen is reached through. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private Device device;
    private Application app;

    @Before
    public void boot() {
        device = Device.boot();
        app = RuntimeEnvironment.getApplication();
        ((SupplierApplication) app).onAppPrivacyGranted();
    }

    @Test
    public void theRouteTableSendsAPathToItsScreen() {
        RouteClient.getInstance().gotoSearch(app, "TEST");
        // getNextStartedActivity returns the intent the Application context was asked to start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BookSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("TEST", started.getStringExtra("page_from"));
        // Starting an activity from the Application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, and the route sets it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertTrue(RouteClient.getInstance().getFragment("/book/shelf") instanceof BookShelfFragment);
        // An unknown path yields null rather than throwing.
        assertNull(RouteClient.getInstance().getFragment("/no/such/page"));
    }

    @Test
    public void theTabHostShowsOneTabsPageAtATime() {
        device.start(new Intent(app, MainActivity.class));
        // Waits 2.5 s so the main screen finishes starting and its dialog is up before back is
        // pressed.
        device.settle(2500);
        // The upgrade dialog over the main screen.
        device.back();
        device.tap("书架");
        assertTrue(shown(BookShelfFragment.class));
        device.tap("书城");
        assertTrue(shown(BookStoreFragment.class));
        // False here means the shelf fragment is either hidden or no longer added.
        assertFalse(shown(BookShelfFragment.class));
        device.tap("书架");
        assertTrue(shown(BookShelfFragment.class));
        assertFalse(shown(BookStoreFragment.class));
    }

    /**
     * Looks only at the top-level fragments of the activity's support manager and answers for the
     * first one of the given type. It returns false when there is none, and a fragment nested
     * inside another is not found.
     */
    private boolean shown(Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isAdded() && !fragment.isHidden();
            }
        }
        return false;
    }
}
