/*
 * Bottom-sheet share dialog for one book, opened by route with book_id, book_name and book_cover
 * extras. Each platform icon calls shareAction, which asks BookSharePresenter for share content
 * for the book. The presenter then calls showShareAction, which builds a web link and starts the
 * share with this activity as listener. Success reports the share to TaskAgent, and success, error
 * and cancel each show a toast and close the dialog.
 */
package com.obderen.business.book.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookShareBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierApplication;
import com.obderen.component.common.api.TaskAgent;
import com.obderen.component.common.route.RouteConstant;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

@Route(path = RouteConstant.BOOK_SHARE_DIALOG_ACTIVITY)
@CreatePresenter(BookSharePresenter.class)
public class BookShareDialogActivity extends BaseActivity<BookSharePresenter> implements BookShareView, UMShareListener {

    /**
     * Set in setDataBindingContent, then read in initDataBindingContent.
     */
    private ActivityBookShareBinding mBinding;

    /**
     * Held so onDestroy can drop the reference to the last link built.
     */
    private UMWeb umWebMedia;

    private String mBookId;

    private String mBookName;

    private String mBookCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the bottom enter and exit animations to the transition that opens this dialog.
        super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_share);
    }

    @Override
    protected void initDataBindingContent() {
        // Extras are read once here. mBookId is reused for the share request and for the success
        // report.
        mBookId = getIntent().getStringExtra("book_id");
        mBookName = getIntent().getStringExtra("book_name");
        mBookCover = getIntent().getStringExtra("book_cover");

        // The format puts the book name inside title brackets for the heading.
        mBinding.tvBookShareName.setText(String.format("把《%s》", mBookName));
        mBinding.ivBookShareCover.loadImageUrl(mBookCover);

        //微信分享
        mBinding.ivBookShareWechat.setOnClickListener(v -> shareAction(0));
        //朋友圈分享
        mBinding.ivBookShareCircle.setOnClickListener(v -> shareAction(1));
        //QQ分享
        mBinding.ivBookShareQq.setOnClickListener(v -> shareAction(2));
        //空间分享
        mBinding.ivBookShareZone.setOnClickListener(v -> shareAction(3));

        mBinding.ivBookShareClose.setOnClickListener(v -> finish());
    }

    /**
     * type follows the click listeners: 0 and 1 are the two WEIXIN targets, 2 is QQ and 3 is
     * QZONE. Any other value does nothing.
     */
    private void shareAction(int type) {
        switch (type) {
            case 0:
                // Both WEIXIN targets check for that client first and show a toast instead of
                // requesting. QQ and QZONE go straight to the request.
                if (!isWeXinInstall()) {
                    showToast("请您先安装微信客户端!");
                } else {
                    getPresenter().fetchShareAction(mBookId, SHARE_MEDIA.WEIXIN);
                }
                break;

            case 1:
                if (!isWeXinInstall()) {
                    showToast("请您先安装微信客户端!");
                } else {
                    getPresenter().fetchShareAction(mBookId, SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;

            case 2:
                getPresenter().fetchShareAction(mBookId, SHARE_MEDIA.QQ);
                break;

            case 3:
                getPresenter().fetchShareAction(mBookId, SHARE_MEDIA.QZONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void showShareAction(BookShareEntity shareEntity, SHARE_MEDIA share_media) {
        // Builds the link from the server entity. The thumbnail is created with the application
        // context rather than this activity.
        umWebMedia = new UMWeb(shareEntity.getShareUrl());
        umWebMedia.setDescription(shareEntity.getShareDescription());
        umWebMedia.setTitle(shareEntity.getShareTitle());
        umWebMedia.setThumb(new UMImage(SupplierApplication.getInstance(), shareEntity.getShareIcon()));

        // setCallback(this) sends the outcome to onResult, onError or onCancel below.
        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(umWebMedia)
                .setCallback(this)
                .share();
    }

    @Override
    public void finish() {
        super.finish();
        // Running after super.finish, this applies the same bottom animations when the dialog
        // closes.
        super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so it can deliver the platform's outcome to this
        // listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Nothing happens when a share starts.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Only a successful share is reported as a book share.
        TaskAgent.getInstance().reportBookShare(mBookId);
        showToast("分享成功!");
        finish();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败!");
        finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享取消!");
        finish();
    }

    @Override
    protected void onDestroy() {
        if (umWebMedia != null) {
            umWebMedia = null;
        }

        // Releases the share SDK's hold on this activity before it is destroyed.
        UMShareAPI.get(this).release();

        super.onDestroy();
    }

    /**
     * Checked against the WEIXIN platform for both WEIXIN targets.
     */
    private boolean isWeXinInstall() {
        return UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
