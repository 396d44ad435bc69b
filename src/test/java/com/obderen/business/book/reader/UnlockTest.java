/*
 * Checks how paid chapters behave in the reader: which chapters of a book are marked paid,
 * unlocking through the sheet, closing the sheet, a balance too short to pay and the auto-unlock
 * switch. Tests that need money first call Reading.coins, which orders and pays 600 coins on the
 * test server, and then open the reader at a given chapter id. The assertions expect id 1001004 to
 * open chapter index 3 and one unlock to cost 30 coins, taking 600 down to 570.
 */
package com.obderen.business.book.reader;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.reader.dialog.BookUnlockDialog;
import com.obderen.business.payment.ui.recharge.RechargeDialogActivity;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookChapterEntity;
import com.obderen.component.common.route.RouteConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paid chapters: which are paid, the unlock sheet, its close, the short balance and auto-unlock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {
    private Device device;

    /**
     * Runs before every test, leaving the app on the main screen as a visitor with no coins bought
     * yet.
     */
    @Before
    public void boot() {
        device = Reading.boot();
        Reading.visitor(device);
    }

    /**
     * In book 1001 the two fields must agree for each chapter: status 1 and not paid for indices 0
     * to 2, status 0 and paid from index 3 on.
     */
    @Test
    public void chaptersArePaidFromTheBooksPayPoint() {
        // book 1001 charges from its 4th chapter on, book 1002 has no pay point
        List<BookChapterEntity> catalog = Reading.pageView(Reading.open(device, "1001", null)).getBookCatalog();
        for (int i = 0; i < catalog.size(); i++) {
            assertEquals(i < 3 ? 1 : 0, catalog.get(i).getPayStatus());
            assertEquals(i >= 3, catalog.get(i).isChapterPayIn());
        }
        // The reader is left before the second book is opened, so that open starts from the main
        // screen.
        Reading.leave(device);
        for (BookChapterEntity chapter : Reading.pageView(Reading.open(device, "1002", null)).getBookCatalog()) {
            assertEquals(1, chapter.getPayStatus());
            assertFalse(chapter.isChapterPayIn());
        }
    }

    @Test
    public void theUnlockSheetSpendsTheBalance() {
        Reading.coins(device);
        Activity reader = Reading.open(device, "1001", "1001004");
        assertTrue(device.dialog() instanceof BookUnlockDialog);
        assertTrue(device.texts().contains("解锁章节：30书币/阅读券"));
        assertTrue(device.texts().contains("余额：600书币+0阅读券"));
        // Tapping unlock spends 30 of the 600 coins, closes the sheet and clears the chapter's
        // paid flag.
        device.tap("解锁");
        assertNull(device.dialog());
        // the reader's own tip slides down and away again
        assertEquals("购买成功!", ((TextView) reader.findViewById(R.id.tv_novel_toast_tips)).getText().toString());
        assertEquals(570, UserConfigManager.getInstance().getCoin());
        assertEquals(3, Reading.chapter(reader));
        assertFalse(Reading.pageView(reader).getCurrentChapterData().isChapterPayIn());
        // the chapter's text is shown and can be paged
        Reading.touch(device, reader, 0.9f, 0.9f, 0.9f, 0.9f);
        assertEquals(3, Reading.chapter(reader));
        assertEquals(1, Reading.page(reader));
    }

    @Test
    public void closingTheSheetGoesBackToTheLastReadableChapter() {
        Reading.coins(device);
        Activity reader = Reading.open(device, "1001", "1001003");
        // Reading to the end of chapter index 2 reaches the locked index 3, which shows the sheet.
        Reading.readToChapterEnd(device, reader);
        assertTrue(device.dialog() instanceof BookUnlockDialog);
        device.tap("#iv_book_unlock_close");
        assertNull(device.dialog());
        assertEquals(2, Reading.chapter(reader));
        // Closing the sheet leaves the balance at 600, so nothing was spent.
        assertEquals(600, UserConfigManager.getInstance().getCoin());
        Reading.leave(device);

        // opened right at a locked chapter, there is nothing to go back to: the reader closes
        new java.io.File(reader.getExternalCacheDir(), "text_cache/1001/chapter_record.suffix").delete();
        reader = Reading.open(device, "1001", "1001005");
        assertTrue(device.dialog() instanceof BookUnlockDialog);
        device.tap("#iv_book_unlock_close");
        // The test passes whether the activity is still finishing or already destroyed when it is
        // checked.
        assertTrue(reader.isFinishing() || reader.isDestroyed());
    }

    @Test
    public void aShortBalanceOpensTheRechargeSheet() {
        // No coins are bought in this test, so the balance cannot pay for the next chapter.
        Activity reader = Reading.open(device, "1001", "1001003");
        while (Reading.page(reader) < pages(reader) - 1) {
            Reading.touch(device, reader, 0.9f, 0.9f, 0.9f, 0.9f);
        }
        // The last tap does not settle, so Reading.requested can run the looper itself and catch
        // the recharge intent before the started screen opens.
        Reading.touch(device, reader, 0.9f, 0.9f, 0.9f, 0.9f, false);
        Intent recharge = Reading.requested(device);
        assertEquals(RechargeDialogActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen is started with the book's id, and no unlock sheet is left open
        // behind it.
        assertEquals("1001", recharge.getStringExtra(RouteConstant.PAYMENT_PAY_BOOK_ID));
        assertNull(device.dialog());
    }

    @Test
    public void theAutoUnlockSwitchBuysTheNextChapterWithoutTheSheet() {
        Reading.coins(device);
        Activity reader = Reading.open(device, "1001", "1001003");
        Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        device.tap("设置");
        device.tap("#sb_novel_auto_buy");
        device.tap("#ui_novel_empty");
        // With the switch on, reading past chapter index 2 buys index 3 for 30 coins and shows no
        // dialog.
        Reading.readToChapterEnd(device, reader);
        assertNull(device.dialog());
        assertEquals(3, Reading.chapter(reader));
        assertEquals(570, UserConfigManager.getInstance().getCoin());
        // the switch shows its state when the panel opens again
        Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        device.tap("设置");
        assertTrue(((com.obderen.component.ui.SwitchButton) reader.findViewById(R.id.sb_novel_auto_buy)).isChecked());
    }

    /**
     * Counts the pages laid out for the current chapter, as the size of the loader's current page
     * list.
     */
    private static int pages(Activity reader) {
        List<?> pages = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(Reading.pageView(reader), "mPageLoader"), "mCurTextPages");
        return pages.size();
    }
}
