/*
 * Drives the book reader through Robolectric as a user would. Each test boots a fresh device,
 * enters as a visitor, opens book 1001 through the shared Reading helpers, sends touches to the
 * page view and then checks what the reader did. Page and chapter positions, the active animation
 * and the laid-out pages are read from private fields of the page view and its loader by
 * reflection, so renaming those fields breaks these tests. Native graphics mode lets the status
 * line be checked on the rendered bitmap.
 */
package com.obderen.business.book.reader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.download.BookDownloadDialog;
import com.obderen.business.book.ui.reader.dialog.BookCatalogDialog;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.text.TextAgent;
import com.obderen.component.text.config.PageAnimationMode;
import com.obderen.component.text.config.TextConfig;
import com.obderen.component.text.config.TextPageStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reading a book: where it opens, turning pages, the menu, settings, the catalog and downloading. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    /**
     * The device for the current test, replaced before every test by boot.
     */
    private Device device;

    /**
     * Runs before each test, so every test starts on the main screen as a visitor with the text
     * engine's config and cache directory cleared.
     */
    @Before
    public void boot() {
        device = Reading.boot();
        Reading.visitor(device);
    }

    /**
     * Opening with a null chapter id starts at chapter 0, page 0. Two right-edge taps are
     * next-page taps, so reopening after leaving must land on page 2, which shows that the reader
     * restores the page it was left on.
     */
    @Test
    public void opensAtTheSavedPageElseAtTheServersChapter() {
        Activity reader = Reading.open(device, "1001", null);
        assertEquals(0, Reading.chapter(reader));
        assertEquals(0, Reading.page(reader));
        // the status line: chapter name top left, book name top right, page x/y bottom left, time and battery bottom right
        Bitmap shown = Reading.pageView(reader).getNextBitmap();
        int w = shown.getWidth(), h = shown.getHeight();
        // Each box lies about 15 to 90 pixels in from a corner. Ink only reports whether some
        // pixel there clearly differs from the background, so these checks prove that something is
        // drawn, not what it says.
        assertTrue(ink(shown, 15, 20, 90, 36));
        assertTrue(ink(shown, w - 90, 20, w - 15, 36));
        assertTrue(ink(shown, 15, h - 22, 45, h - 8));
        assertTrue(ink(shown, w - 90, h - 22, w - 15, h - 8));

        Reading.touch(device, reader, 0.9f, 0.9f, 0.9f, 0.9f);
        Reading.touch(device, reader, 0.9f, 0.9f, 0.9f, 0.9f);
        Reading.leave(device);
        reader = Reading.open(device, "1001", null);
        assertEquals(0, Reading.chapter(reader));
        assertEquals(2, Reading.page(reader));

        // each chapter reached is sent as the read record; without a local record the server's one is used
        Reading.readToChapterEnd(device, reader);
        assertEquals(1, Reading.chapter(reader));
        Reading.leave(device);
        // Asserting the delete makes the test fail if the record is not at this path, so the
        // reopen really runs without a local record.
        assertTrue(new File(reader.getExternalCacheDir(), "text_cache/1001/chapter_record.suffix").delete());
        reader = Reading.open(device, "1001", null);
        assertEquals(1, Reading.chapter(reader));
        assertEquals(0, Reading.page(reader));
    }

    /**
     * For each offered mode the test picks it in the settings panel and closes the panel by
     * tapping the empty overlay. It then checks four gestures: a leftward swipe goes forward one
     * page, a rightward swipe goes back, a tap near the right edge goes forward and a tap near the
     * left edge goes back.
     */
    @Test
    public void turnsPagesBySwipeAndTapInEachOfferedMode() {
        Activity reader = Reading.open(device, "1001", null);
        // Each pair is a panel label and the simple class name of the animation object that
        // choosing it must install.
        String[][] modes = {{"无", "NonePageAnimation"}, {"仿真", "SimulationPageAnimation"}, {"覆盖", "CoverPageAnimation"}};
        for (String[] mode : modes) {
            Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
            device.tap("设置");
            device.tap(mode[0]);
            device.tap("#ui_novel_empty");
            assertEquals(mode[1], animation(reader));
            // Pages are compared with where this round starts, since the four gestures of each
            // mode end on the page they began.
            int page = Reading.page(reader);
            Reading.touch(device, reader, 0.85f, 0.8f, 0.15f, 0.8f);
            assertEquals(page + 1, Reading.page(reader));
            Reading.touch(device, reader, 0.15f, 0.8f, 0.85f, 0.8f);
            assertEquals(page, Reading.page(reader));
            Reading.touch(device, reader, 0.9f, 0.2f, 0.9f, 0.2f);
            assertEquals(page + 1, Reading.page(reader));
            Reading.touch(device, reader, 0.1f, 0.2f, 0.1f, 0.2f);
            assertEquals(page, Reading.page(reader));
        }
        // the enum's slide falls back to cover; scroll moves the pages up under the finger
        TextAgent.getInstance().setAnimationType(PageAnimationMode.SLIDE);
        assertEquals("CoverPageAnimation", animation(reader));
        TextAgent.getInstance().setAnimationType(PageAnimationMode.SCROLL);
        assertEquals("ScrollPageAnimation", animation(reader));
        // Two upward drags from 90% to 10% of the height; only leaving page 0 is asserted, not how
        // far the scroll went.
        Reading.touch(device, reader, 0.5f, 0.9f, 0.5f, 0.1f);
        Reading.touch(device, reader, 0.5f, 0.9f, 0.5f, 0.1f);
        assertTrue(Reading.page(reader) > 0);
    }

    @Test
    public void aSwipeTakenBackStaysOnThePage() {
        Activity reader = Reading.open(device, "1001", null);
        Reading.touch(device, reader, 0.85f, 0.8f, 0.3f, 0.8f);
        assertEquals(1, Reading.page(reader));
        // half way to the next page and back again
        Reading.touch(device, reader, 0.85f, 0.8f, 0.85f, 0.8f);
        assertEquals(2, Reading.page(reader));
        // The finger drags left to 45% of the width and back to 80% before lifting, so the turn
        // must be dropped and the page stays 2.
        swipeThereAndBack(reader);
        assertEquals(2, Reading.page(reader));
        // A full swipe afterwards still turns, so the dropped gesture leaves nothing that blocks
        // the next one.
        Reading.touch(device, reader, 0.85f, 0.8f, 0.15f, 0.8f);
        assertEquals(3, Reading.page(reader));
    }

    /**
     * A centre tap shows both the app bar and the option panel. Tapping the empty overlay hides
     * both without turning the page, which page 0 confirms.
     */
    @Test
    public void aCentreTapTogglesTheMenu() {
        Activity reader = Reading.open(device, "1001", null);
        View appbar = reader.findViewById(R.id.appbar), option = reader.findViewById(R.id.v_book_option);
        assertEquals(View.GONE, option.getVisibility());
        Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        assertEquals(View.VISIBLE, appbar.getVisibility());
        assertEquals(View.VISIBLE, option.getVisibility());
        assertTrue(device.texts().containsAll(List.of("目录", "设置", "夜间")));
        device.tap("#ui_novel_empty");
        assertEquals(View.GONE, appbar.getVisibility());
        assertEquals(View.GONE, option.getVisibility());
        assertEquals(0, Reading.page(reader));
    }

    @Test
    public void settingsAreKeptAcrossStarts() {
        Activity reader = Reading.open(device, "1001", null);
        int pages = pages(reader);
        Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        device.tap("设置");
        assertEquals("20", text(reader, R.id.tv_font_size));
        // Each tap on the add control raises the font size by one step; two taps take it from 20
        // to 22.
        device.tap("#rl_add_font_size");
        device.tap("#rl_add_font_size");
        device.tap("宽松");
        device.tap("粉色");
        device.tap("仿真");
        device.tap("夜间");
        assertEquals("22", text(reader, R.id.tv_font_size));
        // A larger font fits less text per page, so the current chapter must be laid out into more
        // pages.
        assertTrue(pages(reader) > pages);
        // Night mode sets the window brightness to 0.3; after reopening, the brightness seek bar
        // shows the same level as 30.
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        device.tap("#ui_novel_empty");
        Reading.leave(device);

        // a new start reads the settings back from storage
        ReflectionHelpers.setField(TextAgent.getInstance(), "mTextConfig", new TextConfig());
        reader = Reading.open(device, "1001", null);
        Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        device.tap("设置");
        assertEquals("22", text(reader, R.id.tv_font_size));
        assertTrue(checked(reader, R.id.rb_interval_incompact));
        assertTrue(checked(reader, R.id.rb_theme_pink));
        assertTrue(checked(reader, R.id.rb_flip_simulation));
        assertEquals("日间", text(reader, R.id.btn_novel_night));
        assertEquals(TextPageStyle.NIGHT, TextAgent.getInstance().getPageStyle());
        assertEquals(30, ((android.widget.SeekBar) reader.findViewById(R.id.sb_novel_page_light)).getProgress());
        // leaving night mode brings back the day theme chosen before
        device.tap("日间");
        assertEquals(TextPageStyle.PINK, TextAgent.getInstance().getPageStyle());
        WindowManager.LayoutParams lp = reader.getWindow().getAttributes();
        // The brightness goes back to 0.75, a value different from night mode's 0.3, so the two
        // states can be told apart.
        assertEquals(0.75f, lp.screenBrightness, 0.001f);
    }

    /**
     * The catalog lists 8 chapters, draws the current first chapter in the primary colour and
     * shows the lock icon on paid chapters such as the fourth but not on the first.
     */
    @Test
    public void theCatalogShowsLocksTheCurrentChapterAndJumps() {
        Activity reader = Reading.open(device, "1001", null);
        Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        device.tap("目录");
        assertTrue(device.dialog() instanceof BookCatalogDialog);
        assertTrue(device.texts().contains("共8章"));
        assertEquals(reader.getResources().getColor(R.color.colorPrimary), ((TextView) device.find("第一章 山门外的少年")).getCurrentTextColor());
        assertEquals(View.GONE, lock("第一章 山门外的少年").getVisibility());
        assertEquals(View.VISIBLE, lock("第四章").getVisibility());
        // reversed, the last chapter comes first
        device.tap("#sort_directory_dialog");
        assertTrue(device.texts().contains("倒叙"));
        List<String> texts = device.texts();
        // indexOf matches by prefix, so only the chapter numbers are needed, not the full titles.
        assertTrue(indexOf(texts, "第八章") < indexOf(texts, "第一章"));
        // Choosing a chapter closes the dialog and opens it at page 0; the second chapter has
        // index 1.
        device.tap("第二章");
        assertNull(device.dialog());
        assertEquals(1, Reading.chapter(reader));
        assertEquals(0, Reading.page(reader));
    }

    /**
     * The toolbar icon opens the download dialog. Within 1.5 s of emulated time it shows the done
     * toast and closes itself.
     */
    @Test
    public void theDownloadIconStoresTheReadableChapters() {
        Activity reader = Reading.open(device, "1001", null);
        Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        reader.findViewById(R.id.iv_book_toolbar_download).performClick();
        assertTrue(device.dialog() instanceof BookDownloadDialog);
        device.settle(1500);
        assertTrue(ShadowToast.showedToast("已下载完成!"));
        assertNull(device.dialog());
        List<BookChapterEntity> catalog = Reading.pageView(reader).getBookCatalog();
        // Indices 0 to 2 are free and must have stored files afterwards; from index 3 on they have
        // no file and stay paid.
        for (int i = 0; i < catalog.size(); i++) {
            // the free chapters are stored; the locked ones stay locked
            assertEquals(i < 3, TextAgent.getInstance().hasChapterFile(catalog.get(i)));
            assertEquals(i >= 3, catalog.get(i).isChapterPayIn());
        }
        // with the next chapter stored, it is laid out ahead and turning into it needs no loading
        device.tap("#ui_novel_empty");
        // The loader is read once and reused, so the next-page fields checked below belong to the
        // same object after the jump to chapter 1.
        Object loader = ReflectionHelpers.getField(Reading.pageView(reader), "mPageLoader");
        Reading.pageView(reader).skipToTxtBookChapter(1);
        device.settle(500);
        assertNotNull(ReflectionHelpers.getField(loader, "mNextTextPages"));
        Reading.readToChapterEnd(device, reader);
        assertEquals(2, Reading.chapter(reader));
        // The loader's status must read 2 once the turn into the stored chapter is done.
        assertEquals(2, (int) ReflectionHelpers.getField(loader, "mTextPageStatus"));
    }

    // ----------------------------------------------------------------------------------------

    private void swipeThereAndBack(Activity reader) {
        // Events go straight to the page view in its own coordinates, unlike Reading.touch, which
        // dispatches through the root view with the view's window offset added.
        View view = Reading.pageView(reader);
        float w = view.getWidth(), y = view.getHeight() * 0.8f;
        long down = android.os.SystemClock.uptimeMillis();
        // The x positions go left to 45% of the width, then back to 80%, each step 16 ms of
        // emulated time apart.
        float[] xs = {0.85f, 0.75f, 0.6f, 0.45f, 0.5f, 0.65f, 0.8f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, xs[i] * w, y, 0);
            view.dispatchTouchEvent(e);
            device.advance(16);
        }
        // The lift is at 80%, right of the furthest point, so the gesture ends moving back towards
        // where it started.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, 0.8f * w, y, 0);
        view.dispatchTouchEvent(up);
        device.settle(500);
    }

    /**
     * Returns the simple class name of the page view's current animation object, so the tests can
     * check which one a mode installed.
     */
    private static String animation(Activity reader) {
        return ReflectionHelpers.getField(Reading.pageView(reader), "mPageAnimation").getClass().getSimpleName();
    }

    private static int pages(Activity reader) {
        // Counts the pages laid out for the current chapter, using the size of the loader's
        // current page list.
        List<?> pages = ReflectionHelpers.getField(ReflectionHelpers.getField(Reading.pageView(reader), "mPageLoader"), "mCurTextPages");
        return pages.size();
    }

    private static String text(Activity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private static boolean checked(Activity reader, int id) {
        return ((RadioButton) reader.findViewById(id)).isChecked();
    }

    /**
     * Returns the lock icon in the catalog row whose title view carries the given text; the row is
     * taken to be that view's parent.
     */
    private View lock(String chapterName) {
        View row = (View) device.find(chapterName).getParent();
        return row.findViewById(R.id.iv_book_catalog_chapter_lock);
    }

    /**
     * Linear search for the first text starting with prefix, returning -1 when no text does.
     */
    private static int indexOf(List<String> texts, String prefix) {
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether anything is drawn in the box, other than the page's background. */
    private static boolean ink(Bitmap page, int left, int top, int right, int bottom) {
        // The background colour is sampled 2 pixels from the left edge, halfway down, a point
        // taken as free of text.
        int bg = page.getPixel(2, page.getHeight() / 2);
        // The box is half-open: right and bottom are excluded.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                int p = page.getPixel(x, y);
                // Sums the absolute differences of the three colour bytes and counts a total above
                // 60 as ink. For example, black on white gives 255 × 3 = 765 and counts, while a
                // shift of 20 in each channel gives exactly 60 and does not.
                if (Math.abs((p & 0xFF) - (bg & 0xFF)) + Math.abs((p >> 8 & 0xFF) - (bg >> 8 & 0xFF)) + Math.abs((p >> 16 & 0xFF) - (bg >> 16 & 0xFF)) > 60) {
                    return true;
                }
            }
        }
        return false;
    }
}
