/*
 * Drives the shelf tab of the main screen: books are added and read records saved with the same
 * requests the app sends, then BookDevice.openShelf shows the shelf and the tests check order,
 * chapter lines, recommendations, edit mode and the main screen's remove bar. Shelf books and
 * recommended books share one list in BookShelfAdapter and are told apart by isRecommend, so the
 * helpers filter on it. Since additions go to the server, the shelf shows them only when it loads
 * again: on opening, on return from another screen, or on a pull-down.
 */
package com.obderen.business.book;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.ui.book.detail.BookDetailActivity;
import com.obderen.business.book.ui.reader.BookReaderActivity;
import com.obderen.business.book.ui.shelf.BookShelfAdapter;
import com.obderen.business.book.ui.shelf.BookShelfRawAdapter;
import com.obderen.business.book.ui.shelf.model.BookShelfEntity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.ui.tab.TabHostWithFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {
    private Device device;

    @Before
    public void boot() {
        device = BookDevice.signedIn();
    }

    /**
     * Posted one at a time in the given order, so later ids are the newer additions on the server.
     */
    private void addToShelf(String... bookIds) {
        for (String bookId : bookIds) {
            BookDevice.post(device, "api/v1/book/bookshelf/add", "book_id", bookId);
        }
    }

    private BookShelfAdapter shelf() {
        return (BookShelfAdapter) ((RecyclerView) device.find("#rv_book_content")).getAdapter();
    }

    /** Ids of the shelf's own books (not the recommended ones), in shown order. */
    private List<String> shelfBookIds() {
        // Recommended entries are skipped, so the order asserts compare only the user's own books,
        // in adapter order.
        List<String> ids = new ArrayList<>();
        for (BookShelfEntity book : shelf().getData()) {
            if (!book.isRecommend()) {
                ids.add(book.getBookId());
            }
        }
        return ids;
    }

    /**
     * Searches recommended entries too and returns the first match; null when the id is absent, so
     * a chained isDelete() call would throw.
     */
    private BookShelfEntity book(String bookId) {
        for (BookShelfEntity book : shelf().getData()) {
            if (book.getBookId().equals(bookId)) {
                return book;
            }
        }
        return null;
    }

    /**
     * Counts exact matches only, so a longer text that contains the word is not counted; three
     * "推荐" badges give 3.
     */
    private int countShown(String text) {
        int count = 0;
        for (String shown : device.texts()) {
            count += shown.equals(text) ? 1 : 0;
        }
        return count;
    }

    /**
     * The remove bar is in the main activity's layout from the launch module, not in the shelf
     * list.
     */
    private View bar(MainActivity main) {
        return main.findViewById(com.obderen.business.launch.R.id.ll_book_removed);
    }

    @Test
    public void shelfShowsBannerLastReadBookFirstWithItsChapterAndRecommendations() {
        // Read 1002 (the reader saves its record), then add 1004: the server lists 1004 first,
        // the shelf puts the last-read book first.
        addToShelf("1002");
        // The saved record with chapter 1002002 makes 1002 the last-read book and supplies the
        // chapter line asserted below.
        BookDevice.post(device, "api/v1/book/readrecord/save", "book_id", "1002", "chapter_id", "1002002");
        addToShelf("1004");
        BookDevice.openShelf(device);

        assertNotNull(device.find("#v_banner_container"));
        // 1002 comes first even though 1004 was added later, because it has the latest reading
        // record.
        assertEquals(List.of("1002", "1004"), shelfBookIds());
        assertTrue(device.texts().contains("已读至第二章 沉睡的机器人"));
        int recommended = 0;
        for (BookShelfEntity book : shelf().getData()) {
            recommended += book.isRecommend() ? 1 : 0;
        }
        // Three recommended entries in the data and three badges shown means each recommendation
        // shows its badge.
        assertEquals(3, recommended);
        assertEquals(3, countShown("推荐"));
    }

    @Test
    public void tappingABookOpensTheReaderAtItsRecordOrElseTheDetailAndReturnsToAReloadedShelf() {
        addToShelf("1002", "1004");
        // The saved chapter 1002003 is what the reader intent must carry when 1002 is tapped.
        BookDevice.post(device, "api/v1/book/readrecord/save", "book_id", "1002", "chapter_id", "1002003");
        BookDevice.openShelf(device);

        // The tap is checked through the intent it produced: the reader class, plus a
        // BookRecordEntity extra with the book and the saved chapter.
        Intent reader = BookDevice.tapAndCatch(device, "星河拾荒者");
        assertEquals(BookReaderActivity.class.getName(), reader.getComponent().getClassName());
        BookRecordEntity record = (BookRecordEntity) reader.getSerializableExtra("page_extras");
        assertEquals("1002", record.getBookId());
        assertEquals("1002003", record.getBookChapterId());

        // A recommended book has no record: its detail page, where adding it shows it on the
        // shelf on return.
        device.tap("雾城夜雨");
        assertEquals(BookDetailActivity.class, device.current().getClass());
        assertEquals("1003", ((BookEntity) device.current().getIntent().getSerializableExtra("page_extras")).getBookId());
        device.tap("加入书架");
        device.back();
        // Gives the shelf time to reload on return, which is when the newly added 1003 appears
        // among the shelf ids.
        device.settle(800);
        assertEquals(MainActivity.class, device.current().getClass());
        assertTrue(shelfBookIds().contains("1003"));
    }

    @Test
    public void switchingTheShelfLayoutKeepsTheBookBannerRow() {
        addToShelf("1002");
        BookDevice.openShelf(device);
        BookShelfRawAdapter rows = (BookShelfRawAdapter) ((RecyclerView) device.find("#rv_book_shelf")).getAdapter();
        // Switches the book rows to view type 4; row 0, the banner row, must stay type 2 while row
        // 1 takes the new type.
        rows.setBookViewType(4);
        device.settle(300);
        assertEquals(2, rows.getItemViewType(0));
        assertEquals(4, rows.getItemViewType(1));
        assertNotNull(device.find("#v_banner_container"));
    }

    @Test
    public void emptyShelfButtonGoesToTheStoreTab() {
        MainActivity main = BookDevice.openShelf(device);
        assertTrue(device.texts().contains("书架空空如也，快去挑几本好书吧"));
        // The empty-shelf button switches the main screen's tab host to the store tab rather than
        // opening a screen.
        device.tap("去书城逛逛");
        TabHostWithFragment tabs = main.findViewById(com.obderen.business.launch.R.id.tab_host_with_fragment);
        assertEquals(MainActivity.BOOK_STORE, tabs.getCurrentTabTag());
    }

    @Test
    public void pullingDownReloadsTheShelf() {
        BookDevice.openShelf(device);
        // Added after the shelf has loaded, so it is absent until the shelf reloads.
        addToShelf("1003");
        assertNull(device.find("雾城夜雨"));
        // The pull-down reloads the shelf, so the book shows and the empty-shelf message is gone.
        device.swipe("#rv_book_shelf", "down");
        device.settle(500);
        assertNotNull(device.find("雾城夜雨"));
        assertFalse(device.texts().contains("书架空空如也，快去挑几本好书吧"));
    }

    @Test
    public void longPressTicksAndRemovesSeveralBooksThroughTheMainBar() {
        addToShelf("1002", "1003", "1004");
        MainActivity main = BookDevice.openShelf(device);
        // The bar stays hidden until edit mode starts.
        assertEquals(View.GONE, bar(main).getVisibility());

        // A long press puts the adapter in editor mode and shows the main screen's remove bar.
        device.longPress("星河拾荒者");
        assertEquals(View.VISIBLE, bar(main).getVisibility());
        assertTrue(shelf().isEditorMode);
        // Selectors show on shelf books only, not on the recommended ones.
        RecyclerView rows = (RecyclerView) device.find("#rv_book_content");
        int selectors = 0;
        // Counts shown selectors among the rows laid out now; 3 equals the three shelf books,
        // since recommended rows show none.
        for (int i = 0; i < rows.getChildCount(); i++) {
            selectors += rows.getChildAt(i).findViewById(R.id.iv_book_editor_selector).isShown() ? 1 : 0;
        }
        assertEquals(3, selectors);

        // Nothing ticked: a message and no request.
        device.tap("移除");
        assertTrue(ShadowToast.showedToast("请选择您要移除的书籍!"));
        assertEquals(View.VISIBLE, bar(main).getVisibility());

        // In edit mode a tap ticks the book (sets isDelete) instead of opening it.
        device.tap("星河拾荒者");
        device.tap("小镇修表匠");
        // A recommended book is neither ticked nor opened.
        device.tap("山海食堂");
        assertEquals(MainActivity.class, device.current().getClass());
        assertTrue(book("1002").isDelete() && book("1004").isDelete());
        // 1006 is a recommended entry and stays unticked although it was tapped.
        assertFalse(book("1003").isDelete() || book("1006").isDelete());
        // Removing sends the ticked books, then the bar hides, editor mode ends and only the
        // unticked 1003 is left.
        device.tap("移除");
        device.settle(800);
        assertEquals(View.GONE, bar(main).getVisibility());
        assertFalse(shelf().isEditorMode);
        assertEquals(List.of("1003"), shelfBookIds());
    }

    @Test
    public void aBookWithoutARecordBoundAfterOneWithARecordShowsNoChapter() {
        addToShelf("1001", "1003");
        BookDevice.post(device, "api/v1/book/readrecord/save", "book_id", "1003", "chapter_id", "1003001");
        BookDevice.openShelf(device);
        // 1003 has a reading record, so it is listed before 1001.
        assertEquals(List.of("1003", "1001"), shelfBookIds());
        device.longPress("雾城夜雨");
        // The long press starts edit mode and this tap ticks the same book for removal.
        device.tap("雾城夜雨");
        device.tap("移除");
        device.settle(800);
        assertEquals(List.of("1001"), shelfBookIds());
        // The removed book's row is bound to 1001 now; the removed book itself comes back as a
        // recommendation that shows its own record.
        RecyclerView rows = (RecyclerView) device.find("#rv_book_content");
        View row = rows.findViewHolderForAdapterPosition(shelf().getData().indexOf(book("1001"))).itemView;
        // An empty status text shows the reused row cleared the chapter line instead of keeping
        // 1003's.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_book_status)).getText().toString());
    }

    @Test
    public void cancelLeavesEditModeWithNothingRemoved() {
        addToShelf("1002", "1003");
        MainActivity main = BookDevice.openShelf(device);
        device.longPress("雾城夜雨");
        device.tap("雾城夜雨");
        assertTrue(book("1003").isDelete());
        // Cancel hides the bar, leaves editor mode and clears the tick on 1003.
        device.tap("取消");
        assertEquals(View.GONE, bar(main).getVisibility());
        assertFalse(shelf().isEditorMode);
        assertFalse(book("1003").isDelete());

        // Out of edit mode a tap opens the book again.
        device.tap("雾城夜雨");
        assertEquals(BookDetailActivity.class, device.current().getClass());
        device.back();
        device.settle(500);
        // Both books are still on the shelf after the reload on return, so cancel sent no removal.
        assertEquals(2, shelfBookIds().size());
    }
}
