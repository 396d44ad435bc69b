/*
 * Covers the reader's leaving paths for a visitor: the toolbar's more menu (shelf toggle, detail,
 * back to shelf, report, share), the prompts shown on back, and the end-of-book page. Reading
 * opens the reader on a book, optionally at a chapter, and the tests then check toasts, the
 * screens started and what the server recorded. The server's shelf, shares and complaints are read
 * by reflection on device.server() fields, with the visitor found by the current user token, so
 * these checks break if those fields are renamed. click leaves the started intent unconsumed so
 * Reading.requested can read it.
 */
package com.obderen.business.book.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obderen.business.book.R;
import com.obderen.business.book.ui.book.detail.BookDetailActivity;
import com.obderen.business.book.ui.reader.BookReaderActivity;
import com.obderen.business.book.ui.reader.BookReaderPresenter;
import com.obderen.business.book.ui.reader.dialog.BookRecommendDialog;
import com.obderen.business.book.ui.recommend.BookEndRecommendActivity;
import com.obderen.business.book.ui.report.BookReportActivity;
import com.obderen.business.book.ui.share.BookShareDialogActivity;
import com.obderen.business.user.ui.login.PhoneLoginActivity;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.route.RouteConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The reader's "more" menu, report and share, leaving with its prompts, and the end of the book. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeavingTest {
    private Device device;

    @Before
    public void boot() {
        // Every test starts signed in as a visitor on a freshly booted device.
        device = Reading.boot();
        Reading.visitor(device);
    }

    @Test
    public void theMoreMenuTogglesTheShelfOpensTheDetailAndGoesBackToTheShelf() {
        // more returns the reader it was given, so the open and the menu tap can be chained.
        Activity reader = more(Reading.open(device, "1001", null));
        assertTrue(device.texts().containsAll(List.of("书籍详情", "返回书架", "加入书架", "报错", "分享")));
        device.tap("加入书架");
        assertTrue(ShadowToast.showedToast("加入书架成功!"));
        // The server's shelf for the visitor now holds 1001.
        assertTrue(shelf().containsKey("1001"));
        more(reader);
        // Once the book is on the shelf, the menu item turns into the remove item.
        assertTrue(device.texts().contains("移除书架"));
        // click rather than tap, so the detail intent can be read before anything else runs.
        click("书籍详情");
        Intent detail = Reading.requested(device);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((BookEntity) detail.getSerializableExtra(RouteConstant.PAGE_EXTRAS)).getBookId());
        // PAGE_FROM tells the detail screen it was opened from the reader.
        assertEquals("BOOK_READER", detail.getStringExtra(RouteConstant.PAGE_FROM));

        more(reader);
        device.tap("返回书架");
        // Back to shelf finishes the reader and leaves its screen.
        assertTrue(reader.isFinishing() || reader.isDestroyed());
        assertFalse(device.current() instanceof BookReaderActivity);
    }

    @Test
    public void aChapterErrorIsReported() {
        Activity reader = more(Reading.open(device, "1001", null));
        device.tap("报错");
        Activity report = device.current();
        assertTrue(report instanceof BookReportActivity);
        assertTrue(device.texts().contains("第一章 山门外的少年"));
        device.tap("提交");
        assertTrue(ShadowToast.showedToast("请选择您要反馈的错误类型"));
        // Submitting without an error type shows a toast and sends no complaint.
        assertTrue(complaints().isEmpty());
        device.type("#et", "错字很多");
        // The counter shows the four characters typed against a limit of 200.
        assertEquals("4/200", ((TextView) report.findViewById(R.id.tv_et_length)).getText().toString());
        device.tap("章节缺失");
        device.tap("其他问题");
        // Two types ticked; they are sent joined by a comma, as the "type" assert shows.
        device.tap("提交");
        assertTrue(ShadowToast.showedToast("反馈成功!"));
        assertTrue(report.isFinishing() || report.isDestroyed());
        // A successful report closes the report page and returns to the same reader.
        assertEquals(reader, device.current());
        Map<?, ?> sent = complaints().get(0);
        assertEquals("2,5", sent.get("type"));
        // The chapter sent is the one open in the reader, the first chapter of 1001.
        assertEquals("1001001", sent.get("chapter_id"));
        assertEquals("错字很多", sent.get("content"));
    }

    @Test
    public void timeOnAnotherPageIsNotCountedAsReading() {
        BookReaderActivity reader = Reading.open(device, "1001", null);
        BookReaderPresenter presenter = reader.getPresenter();
        // twenty seconds read before the report page covers the reader
        ReflectionHelpers.setField(presenter, "mStartTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 20000)));
        more(reader);
        device.tap("报错");
        device.back();
        assertEquals(reader, device.current());
        Reading.leave(device);
        long read = ReflectionHelpers.getField(presenter, "mReadDuration");
        // Between 20 and 30 seconds: the time on the report page is not added, and the bound
        // leaves room for the settle time.
        assertTrue(read + " s", read >= 20 && read < 30);
    }

    @Test
    public void theShareSheetAnswersThroughTheShareService() {
        Activity reader = more(Reading.open(device, "1001", null));
        device.tap("分享");
        Activity share = device.current();
        assertTrue(share instanceof BookShareDialogActivity);
        assertTrue(device.texts().contains("把《青岚剑录》"));
        device.tap("微信");
        // WeChat is checked for install first: a toast shows and the share sheet stays open.
        assertTrue(ShadowToast.showedToast("请您先安装微信客户端!"));
        assertEquals(share, device.current());
        // QQ has no install check: the share service answers that QQ is not installed, so the
        // share fails and counts as no task
        device.tap("QQ");
        assertTrue(ShadowToast.showedToast("分享失败!"));
        assertFalse(ShadowToast.showedToast("分享成功!"));
        assertEquals(reader, device.current());
        // No share is recorded for today, since sharedToday needs a count of exactly one.
        assertFalse(sharedToday());
        more(reader);
        device.tap("分享");
        // The close icon returns to the reader without sharing.
        device.tap("#iv_book_share_close");
        assertEquals(reader, device.current());
    }

    @Test
    public void leavingAfterSomeReadingOffersTheShelf() {
        Activity reader = Reading.open(device, "1002", null);
        // 3.5 seconds of reading is enough for the back press to show the shelf prompt instead of
        // leaving at once.
        device.settle(3500);
        device.back();
        assertTrue(device.texts().contains("加入书架方便继续阅读，或实时关注文章更新状况"));
        device.tap("暂不加入");
        // Declining closes the reader and leaves the book off the shelf.
        assertTrue(reader.isFinishing() || reader.isDestroyed());
        assertFalse(shelf().containsKey("1002"));

        reader = Reading.open(device, "1002", null);
        device.settle(3500);
        device.back();
        // Accepting in the prompt adds the book and then closes the reader.
        device.tap("加入书架");
        assertTrue(shelf().containsKey("1002"));
        assertTrue(reader.isFinishing() || reader.isDestroyed());
    }

    @Test
    public void leavingAsAVisitorOffersTheLogin() {
        Activity reader = more(Reading.open(device, "1002", null));
        // With the book already on the shelf, the prompt on leaving is the login one.
        device.tap("加入书架");
        // the first back closes the menu
        device.back();
        device.back();
        assertTrue(device.texts().contains("登录后，您的书币更安全哦~"));
        device.tap("继续退出");
        assertTrue(reader.isFinishing() || reader.isDestroyed());

        reader = Reading.open(device, "1002", null);
        device.back();
        // click keeps the login intent unconsumed so Reading.requested can read it.
        click("立即登录");
        Intent login = Reading.requested(device);
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(reader.isFinishing() || reader.isDestroyed());
    }

    @Test
    public void leavingWhenSignedInOffersRecommendations() {
        Activity reader = more(Reading.open(device, "1002", null));
        device.tap("加入书架");
        // Marks the user as signed in, which switches the leaving prompt to recommendations.
        UserConfigManager.getInstance().setIsLogin(1);
        // the recommendations are fetched ten seconds after the book opens
        device.settle(10500);
        device.back();
        device.back();
        assertTrue(device.dialog() instanceof BookRecommendDialog);
        assertTrue(device.texts().contains("看过这本书的人还在看"));
        // Loose check: either the expected title or more than three texts on screen.
        assertTrue(device.texts().contains("星河拾荒者") || device.texts().size() > 3);
        device.tap("#iv_dialog_close");
        assertTrue(reader.isFinishing() || reader.isDestroyed());
    }

    @Test
    public void theEndOfTheBookOpensTheEndPage() {
        // Opened at chapter 1002007 so that reading to its end runs past the last chapter.
        Activity reader = Reading.open(device, "1002", "1002007");
        Reading.readToChapterEnd(device, reader);
        Activity end = device.current();
        assertTrue(end instanceof BookEndRecommendActivity);
        // The reader still reports chapter 6, the chapter it opened at, while the end page covers
        // it.
        assertEquals(6, Reading.chapter(reader));
        device.settle(500);
        assertTrue(device.texts().contains("已完结"));
        assertTrue(device.texts().contains("为你推荐"));
        String first = name(end);
        device.tap("换一换");
        String second = name(end);
        // The swap button replaces the shown recommendation.
        assertNotEquals(first, second);
        // reading the recommended book closes the old reader and the end page
        device.tap("开始阅读");
        assertTrue(reader.isFinishing() || reader.isDestroyed());
        assertTrue(end.isFinishing() || end.isDestroyed());
        Activity next = device.current();
        assertTrue(next instanceof BookReaderActivity);
        BookRecordEntity record = (BookRecordEntity) next.getIntent().getSerializableExtra(RouteConstant.PAGE_EXTRAS);
        // The new reader is opened on the book shown after the swap.
        assertEquals(second, record.getBookName());
    }

    // ----------------------------------------------------------------------------------------

    /** Opens the menu with a centre tap and the toolbar's "more" icon. */
    private Activity more(Activity reader) {
        // Lets a menu that is sliding out finish first.
        device.settle(400);
        // The toolbar shows only after a centre tap, and the more icon sits in it.
        if (reader.findViewById(R.id.appbar).getVisibility() != View.VISIBLE) {
            Reading.touch(device, reader, 0.5f, 0.5f, 0.5f, 0.5f);
        }
        device.tap("#iv_book_toolbar_more");
        return reader;
    }

    /** Taps without letting the app go on, so what it starts can be looked at first. */
    private void click(String text) {
        View view = device.find(text);
        // Walks up to the nearest clickable ancestor, as a tap on a text inside a row would.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String name(Activity end) {
        // The name of the recommendation the end page shows now.
        return ((TextView) end.findViewById(R.id.tv_book_name)).getText().toString();
    }

    /** The visitor's shelf as the API stand-in keeps it. */
    private Map<String, Long> shelf() {
        // The visitor's shelf on the server, keyed by book id.
        return ReflectionHelpers.getField(visitorOnServer(), "shelf");
    }

    private boolean sharedToday() {
        Map<LocalDate, Integer> shares = ReflectionHelpers.getField(visitorOnServer(), "shares");
        // True only when exactly one share is recorded for today's date.
        return shares.getOrDefault(LocalDate.now(), 0) == 1;
    }

    private Object visitorOnServer() {
        // Server records keyed by token; the current token picks the visitor the device is signed
        // in as.
        Map<String, Object> tokens = ReflectionHelpers.getField(device.server(), "tokens");
        return tokens.get(UserConfigManager.getInstance().getUserToken());
    }

    private List<Map<?, ?>> complaints() {
        // Complaints in the order received, so get(0) is the first one sent.
        return ReflectionHelpers.getField(device.server(), "complaints");
    }
}
