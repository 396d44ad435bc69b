/*
 * Robolectric tests that drive the book search screen through the shared Device. openSearch
 * reaches the screen from the main screen's category tab, and search types a word and fires the
 * input's editor action. results and history read the result list's adapter and the history tag
 * views back out. Each test gets its own device from boot before it runs. The tests cover result
 * paging, back closing results before the screen, rebuilding from saved state, history order and
 * clearing, hot words, empty results and searching with no word.
 */
package com.obderen.business.book.search;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obderen.business.book.R;
import com.obderen.business.book.ui.booklist.BookListActivity;
import com.obderen.business.book.ui.search.BookSearchActivity;
import com.obderen.business.launch.ui.main.MainActivity;
import com.obderen.component.base.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.device.Device;

import static com.obderen.business.book.Discovery.openMain;
import static com.obderen.business.book.Discovery.scrollToEnd;
import static com.obderen.business.book.Discovery.tapOpensDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookSearchTest {
    private Device device;

    @Before
    public void boot() {
        device = Device.boot();
    }

    /** Search is reached from the category tab's search icon. */
    private void openSearch() {
        openMain(device, "男生");
        device.tap("分类");
        // The settle lets the tab switch finish before the search icon is looked up by its id.
        device.settle(1000);
        device.tap("#iv_category_search");
        // Failing here keeps later steps from acting on some other activity.
        assertEquals(BookSearchActivity.class, device.current().getClass());
    }

    private void search(String word) {
        device.type("#et_search_input", word);
        // The editor action is the path the keyboard's search key takes, so no separate button is
        // involved.
        device.imeAction("#et_search_input");
        device.settle(800);
    }

    /**
     * The cast chain needs the result list to be in the hierarchy. After back closes the results,
     * find returns null for it, so callers read results only while results are shown.
     */
    private BaseQuickAdapter<?, ?> results() {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("#rv_book_search")).getAdapter();
    }

    private List<String> history() {
        List<String> words = new ArrayList<>();
        android.view.ViewGroup tags = (android.view.ViewGroup) device.find("#tag_search_record");
        // Children are read in display order, which puts the newest word first. A missing tag
        // group gives an empty list rather than an exception, and the clearing test relies on
        // that.
        for (int i = 0; tags != null && i < tags.getChildCount(); i++) {
            words.add(((android.widget.TextView) tags.getChildAt(i)).getText().toString());
        }
        return words;
    }

    @Test
    public void resultsPageAndBackClosesThemFirst() {
        openSearch();
        // With the input empty the right-hand button reads 取消. Typing any text turns it into 搜索,
        // so the tap below runs the search.
        assertEquals("取消", ((android.widget.TextView) device.find("#tv_search_cancel")).getText().toString());
        device.type("#et_search_input", "的");
        assertEquals("搜索", ((android.widget.TextView) device.find("#tv_search_cancel")).getText().toString());
        device.tap("#tv_search_cancel");
        device.settle(800);
        // The first page holds 10 results. After the scroll there are 11 and load-more is off, so
        // the second page was the last.
        assertEquals(10, results().getData().size());
        tapOpensDetail(device, "梧桐巷的夏天", "2004");
        scrollToEnd(device, (RecyclerView) device.find("#rv_book_search"));
        assertEquals(11, results().getData().size());
        assertFalse(results().getLoadMoreModule().isEnableLoadMore());

        // The first back only closes the results: the activity stays, the list leaves the
        // hierarchy and the searched word is in history. Only the second back returns to main.
        device.back();
        assertEquals(BookSearchActivity.class, device.current().getClass());
        assertNull(device.find("#rv_book_search"));
        assertEquals(Arrays.asList("的"), history());
        device.back();
        assertEquals(MainActivity.class, device.current().getClass());
    }

    /** The system rebuilds the screen from its saved state: the results stay for the same word, and back still closes them. */
    @Test
    public void resultsOutliveTheScreenBeingRebuilt() {
        openMain(device, "男生");
        // The screen is built with Robolectric instead of openSearch, so its controller can save
        // and destroy it.
        ActivityController<BookSearchActivity> screen = Robolectric.buildActivity(BookSearchActivity.class).setup();
        EditText input = screen.get().findViewById(R.id.et_search_input);
        input.setText("的");
        // This sends the same search action that search() fires through the device.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle(800);
        Bundle state = new Bundle();
        // State is saved before pause, stop and destroy, in the order the system uses for a screen
        // it will rebuild. The Bundle then goes to a second controller's setup.
        screen.saveInstanceState(state).pause().stop().destroy();
        BookSearchActivity rebuilt = Robolectric.buildActivity(BookSearchActivity.class).setup(state).get();
        device.settle(1000);
        RecyclerView list = rebuilt.findViewById(R.id.rv_book_search);
        // The rebuilt screen shows the first page of 10 results for the saved word, with no new
        // search typed.
        assertEquals(10, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        rebuilt.onBackPressed();
        device.settle(300);
        assertNull(rebuilt.findViewById(R.id.rv_book_search));
        // isFinishing being false shows that back closed only the results and did not finish the
        // rebuilt activity.
        assertFalse(rebuilt.isFinishing());
    }

    /** Newest first, at most five shown, a repeated word moves up; clearing empties the store. */
    @Test
    public void historyKeepsTheFiveNewestAndClears() {
        openSearch();
        // Before any search the history heading is not shown at all.
        assertFalse(device.texts().contains("搜索历史"));
        // Six distinct words are searched and only five are shown, so the oldest, 云, drops off.
        for (String word : new String[]{"云", "河", "雾", "山", "月", "海"}) {
            search(word);
            device.settle(50);
        }
        // Back closes the result list so the history tags can be read.
        device.back();
        assertEquals(Arrays.asList("海", "月", "山", "雾", "河"), history());
        // Searching 雾 again moves it from fourth place to first. The other four keep their order,
        // and the shown count stays at five.
        search("雾");
        device.back();
        assertEquals(Arrays.asList("雾", "海", "月", "山", "河"), history());
        // The split count less one is taken as the number of stored records. The check allows up
        // to six, although only five are shown.
        assertTrue(PreferencesUtils.getString("global_search_records").split("searchKey").length - 1 <= 6);

        // Tapping a tag searches it at once and moves it to the front. Results stay open
        // afterwards, hence the back before 清空.
        device.tap("山");
        assertEquals(Arrays.asList("山", "雾", "海", "月", "河"), history());
        assertTrue(results().getData().size() > 0);
        device.back();
        device.tap("清空");
        assertFalse(device.texts().contains("搜索历史"));
        // Clearing may either remove the tags or hide their group, so either state passes.
        assertTrue(history().isEmpty() || !device.find("#tag_search_record").isShown());
        assertTrue(PreferencesUtils.getString("global_search_records").isEmpty());
    }

    @Test
    public void hotWordsEmptyResultAndNoWord() {
        openSearch();
        List<String> texts = device.texts();
        assertTrue(texts.contains("热门搜索"));
        assertTrue(texts.contains("青岚剑录"));
        assertTrue(texts.contains("阅读活动"));

        // Firing the action with an empty input shows the 请输入搜索内容 toast and does not search.
        device.imeAction("#et_search_input");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search("不存在的书名");
        assertTrue(device.texts().contains("搜索结果为空"));
        device.back();

        // A hot word opens that book's detail page. 编辑精选 opens a book list screen.
        tapOpensDetail(device, "青岚剑录", "1001");
        device.tap("编辑精选");
        assertEquals(BookListActivity.class, device.current().getClass());
        assertTrue(device.texts().contains("编辑精选"));
    }
}
