/*
 * Bottom-anchored dialog that shows a chapter's unlock price and the user's coin and coupon
 * balance, and reports user actions to a BookChapterUnlockCallback. The constructor styles the
 * window and wires the views. setBookChapterData must run before the unlock button can pass a
 * chapter, and it re-reads the balance each time it runs. Closing, toggling auto-unlock and
 * tapping unlock each forward to the callback, but only the close icon dismisses the dialog.
 */
package com.obderen.business.book.ui.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obderen.business.book.R;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookChapterEntity;

public class BookUnlockDialog extends Dialog {

    /**
     * Receives the dialog's three user actions; every call is skipped when the callback passed to
     * the constructor is null.
     */
    public interface BookChapterUnlockCallback {

        void onBookChapterUnlockClose();

        void onBookAutoScribeChanged(boolean autoUnlock);

        void onBookChapterContentUnlock(BookChapterEntity bookChapter);
    }

    /**
     * Chapter from the last setBookChapterData call with a non-null value; it stays null until
     * then, so the unlock callback can receive null.
     */
    private BookChapterEntity mBookChapter;

    private BookChapterUnlockCallback mBookChapterUnlockCallback;

    private TextView tvBookChapterBalance;

    private TextView tvBookChapterPrice;

    private CheckBox cbBookChapterUnlock;

    private TextView tvBookChapterUnlock;

    public BookUnlockDialog(Context context, BookChapterUnlockCallback callback) {
        super(context, R.style.BottomDialog);
        super.setContentView(R.layout.dialog_book_chapter_unlock);
        this.mBookChapterUnlockCallback = callback;

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // With both flags off, the back key and outside taps do nothing, which leaves the close
        // icon as the only way the dialog dismisses itself.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
    }

    private void initView() {
        tvBookChapterPrice = findViewById(R.id.tv_book_chapter_unlock_price);
        tvBookChapterBalance = findViewById(R.id.tv_book_chapter_unlock_balance);

        cbBookChapterUnlock = findViewById(R.id.cb_book_chapter_unlock_auto);
        tvBookChapterUnlock = findViewById(R.id.tv_book_chapter_unlock);

        initClickListeners();
    }

    private void initClickListeners() {

        findViewById(R.id.iv_book_unlock_close).setOnClickListener((v) -> {
            // Dismisses before notifying, so the callback runs with the dialog already closed.
            dismiss();
            if (mBookChapterUnlockCallback != null) {
                mBookChapterUnlockCallback.onBookChapterUnlockClose();
            }

        });

        cbBookChapterUnlock.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mBookChapterUnlockCallback != null) {
                mBookChapterUnlockCallback.onBookAutoScribeChanged(isChecked);
            }
        });

        // Does not dismiss, so the dialog stays open unless the callback closes it after
        // unlocking.
        tvBookChapterUnlock.setOnClickListener((v) -> {
            if (mBookChapterUnlockCallback != null) {
                mBookChapterUnlockCallback.onBookChapterContentUnlock(mBookChapter);
            }
        });
    }

    public void setBookChapterData(BookChapterEntity bookChapter, boolean autoSub) {
        // The checked-change listener is already attached, so this reports onBookAutoScribeChanged
        // whenever autoSub differs from the current state. A null chapter still updates the
        // checkbox but leaves the labels and mBookChapter unchanged.
        cbBookChapterUnlock.setChecked(autoSub);
        if (bookChapter != null) {
            mBookChapter = bookChapter;
            // A price of 0 or below shows "--" in place of the number; for example, a price of 30
            // fills the slot with 30, and a price of 0 fills it with "--".
            tvBookChapterPrice.setText(String.format("解锁章节：%s书币/阅读券", bookChapter.getChapterPrice() > 0 ? bookChapter.getChapterPrice() : "--"));
            // The balance is read from UserConfigManager at call time, so calling again refreshes
            // it.
            tvBookChapterBalance.setText(String.format("余额：%s书币+%s阅读券", UserConfigManager.getInstance().getCoin(), UserConfigManager.getInstance().getCoupons()));
        }
    }
}
