package com.obderen.business.book;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.entity.BookEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Set-up shared by the store, ranking, category, search and book list tests.
 */
public final class Discovery {

    /**
     * Static helpers only; never instantiated.
     */
    private Discovery() {
    }

    /**
     * Starts the app as a user who has agreed to the privacy terms (what 同意 stores): the visitor
     * login, the taste chosen in the guide, the prompt over the main screen closed.
     */
    public static void openMain(Device device, String taste) {
        // Written before launch, so the app starts with the agreement already recorded.
        PreferencesUtils.putBoolean("privacy_agreement_has", true);
        device.launch();
        device.settle(2000);
        device.tap(taste);
        device.settle(1500);
        // At most three backs to get past screens above the main one. If more are open, the
        // assertion below fails rather than the loop running on.
        for (int i = 0; i < 3 && !(device.current() instanceof MainActivity); i++) {
            device.back();
        }
        assertEquals(MainActivity.class, device.current().getClass());
        device.settle(1000);
    }

    /**
     * Taps the view as Device.tap does and takes the screen the tap started without opening it
     * (the detail screen is another part's); checks it is the detail of that book.
     */
    public static void tapOpensDetail(Device device, String target, String bookId) {
        View view = device.find(target);
        assertNotNull(target, view);
        tapOpensDetail(view, bookId);
    }

    public static void tapOpensDetail(View view, String bookId) {
        // Climbs to the first clickable ancestor, since a row's text view is often not clickable
        // itself. It stops at the top of the view tree.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // No settle after the click, so the started activity is only recorded by Robolectric and
        // never created.
        view.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // If the tap started nothing, Robolectric returns null here and the test fails on .intent.
        Intent intent = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals("com.obderen.business.book.ui.book.detail.BookDetailActivity", intent.getComponent().getClassName());
        assertEquals(bookId, ((BookEntity) intent.getSerializableExtra("page_extras")).getBookId());
    }

    /** The adapter of the shown list with that id. */
    @SuppressWarnings("unchecked")
    public static <T extends RecyclerView.Adapter<?>> T adapter(Device device, String listId) {
        RecyclerView list = (RecyclerView) device.find(listId);
        assertNotNull(listId, list);
        // Unchecked cast: the caller's T must match the real adapter type, or a ClassCastException
        // is thrown where the result is assigned.
        return (T) list.getAdapter();
    }

    /** The page a pager has turned to (the others are laid out beside it). */
    public static View currentPage(Device device, String pagerId) {
        ViewPager pager = (ViewPager) device.find(pagerId);
        assertNotNull(pagerId, pager);
        // Pages sit side by side at item × (width + margin). For example, item 2 with width 1080
        // and margin 0 is at left 2160.
        int left = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == left) {
                return pager.getChildAt(i);
            }
        }
        // No child sits at that offset, for instance before layout or mid-scroll.
        throw new AssertionError(pagerId + " shows no page");
    }

    /** Taps the first such text inside that view, as Device.tap does, when the same text shows elsewhere too. */
    public static void tapIn(Device device, View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the exact comparison below
        // filters them.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = null;
        for (View v : found) {
            // Takes only the first shown exact match; hidden views with the same text are skipped.
            if (view == null && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                view = v;
            }
        }
        assertNotNull(text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        device.settle(800);
    }

    /** Scrolls the list to its end, where the adapter asks for the next page. */
    public static void scrollToEnd(Device device, RecyclerView list) {
        // The list needs at least one item; an empty adapter gives position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        device.settle(1000);
    }

    /** Whether the content layout's loading page (its spinner) is up. */
    public static boolean loading(Device device) {
        // Reads the content layout's private field. It is null when no loading page was ever made.
        View page = ReflectionHelpers.getField(device.find("#ui_content_layout"), "mLoadingView");
        return page != null && page.isShown();
    }
}
