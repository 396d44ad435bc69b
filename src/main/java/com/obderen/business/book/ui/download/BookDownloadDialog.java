/*
 * Shows chapter download progress in a centred dialog with a percentage text and a close button,
 * and adapts BookDownloadClient events to it through DownloadDialogCallback. The callback builds
 * and shows a new dialog on onDownloadStarted, passes each progress report as max then value, and
 * on onDownloadSucceed dismisses the dialog after a toast. Pressing close dismisses the dialog and
 * cancels the client through that callback.
 */
package com.obderen.business.book.ui.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obderen.business.book.R;
import com.obderen.component.base.mvp.RxComposeView;
import com.obderen.component.base.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class BookDownloadDialog extends Dialog {

    public TextView tvBookDownloadProgress;
    public ProgressBar pbDownloadProgress;
    public TextView ivBookDownloadClose;

    public DownloadCallback mDownloadCallback;
    /**
     * Divisor for the percent text; setMaxProgress keeps it in step with the bar's max.
     */
    public int mMaxProgress = 100;

    public interface DownloadCallback {

        void onDownloadDialogHidden(BookDownloadDialog dialog);
    }

    public BookDownloadDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_book_download);
        pbDownloadProgress = findViewById(R.id.pb_download_progress);
        tvBookDownloadProgress = findViewById(R.id.tv_book_download_progress);
        ivBookDownloadClose = findViewById(R.id.iv_book_download_close);
        // The button does not dismiss the dialog itself; closing is left to mDownloadCallback, and
        // with none set the click does nothing.
        ivBookDownloadClose.setOnClickListener(view -> {
            if(mDownloadCallback != null){
                mDownloadCallback.onDownloadDialogHidden(this);
            }
        });
    }

    public void setDownloadCallback(DownloadCallback downloadCallback){
        this.mDownloadCallback = downloadCallback;
    }

    public void setProgress(int progress) {
        pbDownloadProgress.setProgress(progress);
        // Integer percent, truncated: progress 3 of max 8 gives 300 / 8 = 37.
        int percent = progress * 100 / mMaxProgress;
        Logger.e("下载服务：下载进度:" + percent + "%当前进度:" + progress);
        tvBookDownloadProgress.setText(percent + "%");
    }

    public void setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
        pbDownloadProgress.setMax(maxProgress);
    }

    /**
     * Resets the bar and the text but not mMaxProgress, so call setMaxProgress before the next
     * setProgress.
     */
    public void resetProgress() {
        pbDownloadProgress.setMax(100);
        pbDownloadProgress.setProgress(0);
        tvBookDownloadProgress.setText("0%");
    }

    public static class DownloadDialogCallback implements BookDownloadClient.DownloadCallback {

        private BookDownloadDialog mDownloadDialog;

        /**
         * Weak references let the activity, the client and the compose view be collected while the
         * download runs; each use checks get() for null first.
         */
        private WeakReference<Activity> mActivityRef;
        private WeakReference<BookDownloadClient> mDownloadClientRef;
        private WeakReference<RxComposeView> mTransformerViewRef;

        public DownloadDialogCallback(Activity activity, BookDownloadClient downloadClient, RxComposeView transformerView) {
            this.mActivityRef = new WeakReference<>(activity);
            this.mDownloadClientRef = new WeakReference<>(downloadClient);
            this.mTransformerViewRef = new WeakReference<>(transformerView);
        }

        @Override
        public void onDownloadStarted() {
            if (mActivityRef == null || mActivityRef.get() == null) {
                return;
            }
            // A fresh dialog is made for each run, and it replaces the earlier instance in
            // mDownloadDialog.
            mDownloadDialog = new BookDownloadDialog(mActivityRef.get());
            // With back presses and outside touches disabled, the close button is the only way for
            // the user to dismiss the dialog before completion.
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setCanceledOnTouchOutside(false);
            mDownloadDialog.setDownloadCallback(dialog -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (mDownloadClientRef != null && mDownloadClientRef.get() != null) {
                    mDownloadClientRef.get().cancel();
                }
            });
            mDownloadDialog.show();
        }

        @Override
        public void onDownloadSucceed() {
            // When the activity is gone, neither the toast nor the dismiss runs.
            if (mActivityRef == null || mActivityRef.get() == null) {
                return;
            }
            ToastUtils.showToast(mActivityRef.get(), "已下载完成!");
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
        }

        @Override
        public void onDownloadProgress(int progress, int total) {
            if (mDownloadDialog != null) {
                // Max is set on every report, so the percent follows the current total: progress 2
                // of 4 shows 50%.
                mDownloadDialog.setMaxProgress(total);
                mDownloadDialog.setProgress(progress);
            }
        }

        @Override
        public RxComposeView getObservableTransformer() {
            return mTransformerViewRef != null ? mTransformerViewRef.get() : null;
        }
    }
}
