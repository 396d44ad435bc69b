package com.obderen.business.book.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obderen.business.book.ui.reader.BookReaderActivity;
import com.obderen.business.book.ui.reader.widget.BookPageView;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.text.TextAgent;
import com.obderen.component.text.config.TextConfig;
import com.obderen.component.text.model.TextPage;
import com.obderen.component.text.utils.TextFileUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.device.Device;

import static org.robolectric.Shadows.shadowOf;

/** Set-up and reading steps shared by the reader tests. */
final class Reading {
    private Reading() {
    }

    /** A fresh device; also forgets what an earlier test in this JVM left in the text engine (cache dir, settings). */
    static Device boot() {
        // Static state outlives a test in the same JVM, so both are reset before the device boots.
        TextFileUtil.sTextCacheDir = null;
        ReflectionHelpers.setField(TextAgent.getInstance(), "mTextConfig", new TextConfig());
        Device device = Device.boot();
        device.server().setUpgradeOffered(false);
        return device;
    }

    /** Agrees, picks a taste and lands on the main screen as a visitor. */
    static Activity visitor(Device device) {
        device.launch();
        device.tap("同意");
        // Each screen is given time to load before the next tap.
        device.settle(1500);
        device.tap("男生");
        device.settle(1500);
        return device.current();
    }

    /** Opens a book the way the shelf and the history do: by a reading record, here at a chapter id (or null). */
    static BookReaderActivity open(Device device, String bookId, String chapterId) {
        // A null chapter id leaves the choice of chapter to the records.
        RouteClient.getInstance().gotoBookReader(device.current(),
                new BookRecordEntity().setBookId(bookId).setBookChapterId(chapterId), "BOOK_SHELF");
        device.settle(1500);
        // The cast fails at once if anything other than the reader ended up on top.
        return (BookReaderActivity) device.current();
    }

    static BookPageView pageView(Activity reader) {
        return reader.findViewById(com.obderen.business.book.R.id.v_book_page);
    }

    /** The page shown: its position in the chapter. */
    static int page(Activity reader) {
        TextPage page = ReflectionHelpers.getField(ReflectionHelpers.getField(pageView(reader), "mPageLoader"), "mCurrentPage");
        return page.getPosition();
    }

    static int chapter(Activity reader) {
        return pageView(reader).getCurrentChapterIndex();
    }

    /** A finger on the page from (x0, y0) to (x1, y1), in fractions of its size; equal points make a tap. */
    static void touch(Device device, Activity reader, float x0, float y0, float x1, float y1) {
        touch(device, reader, x0, y0, x1, y1, true);
    }

    /** The same, without letting the app work afterwards when settle is false. */
    static void touch(Device device, Activity reader, float x0, float y0, float x1, float y1, boolean settle) {
        View view = pageView(reader);
        float w = view.getWidth(), h = view.getHeight();
        // The whole gesture shares one down time, as a single touch stream must.
        long down = SystemClock.uptimeMillis();
        send(view, down, MotionEvent.ACTION_DOWN, x0 * w, y0 * h);
        // Equal points send only down and up, which makes a tap.
        if (x0 != x1 || y0 != y1) {
            // Eight moves 16 ms apart are sent. For example, 0.85 to 0.15 advances 0.0875 of the
            // width per step.
            for (int i = 1; i <= 8; i++) {
                device.advance(16);
                // the last move is where the finger lifts
                float x = i == 8 ? x1 : x0 + (x1 - x0) * i / 8, y = i == 8 ? y1 : y0 + (y1 - y0) * i / 8;
                send(view, down, MotionEvent.ACTION_MOVE, x * w, y * h);
            }
        }
        send(view, down, MotionEvent.ACTION_UP, x1 * w, y1 * h);
        if (settle) {
            // This lets the page animation and any loading finish before the caller checks the
            // page.
            device.settle(300);
        }
    }

    private static void send(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        // Dispatching from the root lets menus and dialogs over the page take the touch first. The
        // offset turns view-local points into window points.
        view.getRootView().dispatchTouchEvent(offset(view, event));
        // The offset changed the same event in place, so one recycle covers it.
        event.recycle();
    }

    private static MotionEvent offset(View view, MotionEvent event) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        event.offsetLocation(at[0], at[1]);
        return event;
    }

    /** Taps the right edge (next page) until the chapter changes or the book ends; returns the taps made. */
    static int readToChapterEnd(Device device, Activity reader) {
        int start = chapter(reader), taps = 0;
        // The 30-tap cap ends the loop when the chapter never changes, for example while an unlock
        // sheet is up. The loop also stops once the reader is finishing or another screen is on
        // top.
        while (chapter(reader) == start && !reader.isFinishing() && device.current() == reader && taps < 30) {
            touch(device, reader, 0.9f, 0.9f, 0.9f, 0.9f);
            taps++;
        }
        return taps;
    }

    /** Leaves the reader with back, answering its prompts with "not now" and "leave anyway". */
    static void leave(Device device) {
        device.back();
        // Only the prompts that are shown get answered, in this order.
        for (String answer : new String[]{"暂不加入", "继续退出"}) {
            if (device.texts().contains(answer)) {
                device.tap(answer);
            }
        }
    }

    /** Buys 600 coins for the signed-in user: an order through the app's client, paid as only a test may. */
    static void coins(Device device) {
        RxHttp.post("api/v1/pay/order/create").addParams("recharge_id", "r600").addParams("pay_channel", "2")
                .execute(Object.class, new ResponseDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }
                });
        // The order must reach the server before its id is read and paid there.
        device.settle(500);
        device.server().payOrder(device.server().lastOrderId());
    }

    /** Lets the app work without opening what it starts, and returns the intent it started. */
    static Intent requested(Device device) {
        for (int i = 0; i < 100; i++) {
            // Started activities are collected without being launched, so the intent can be read
            // while the reader stays on top. The method gives up with null after 100 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ShadowActivity.IntentForResult started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
            if (started != null) {
                return started.intent;
            }
            SystemClock.sleep(20);
        }
        return null;
    }
}
