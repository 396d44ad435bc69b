/*
 * Runs the feedback form. A text watcher keeps a character counter, and the image button opens a
 * single-image gallery picker whose result is uploaded at once through the presenter. The commit
 * button sends the trimmed content, the phone text and the last uploaded image URL. mImageUrl
 * links the upload callback to the commit button: it stays null until showImageUploaded sets it,
 * and a later upload replaces it. On success the presenter calls showFeedback, which closes the
 * page.
 */
package com.obderen.business.user.ui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivityUserFeedbackBinding;
import com.obderen.business.user.utils.GlideEngine;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteConstant;

import java.util.List;

/**
 * 意见反馈：内容必填，联系方式和一张图片选填
 */
@Route(path = RouteConstant.USER_FEEDBACK_ACTIVITY)
@CreatePresenter(UserFeedbackPresenter.class)
public class UserFeedbackActivity extends BaseActivity<UserFeedbackPresenter> implements UserFeedbackView {

    private ActivityUserFeedbackBinding mBinding;
    /**
     * Server URL returned by the upload, not the local file path; it stays null until an upload
     * succeeds.
     */
    private String mImageUrl;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_feedback);
    }

    @Override
    protected String getPageCode() {
        return "USER_FEEDBACK";
    }

    @Override
    protected void initDataBindingContent() {
        mBinding.etUserInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 57 characters give "57/200".
                // The watcher only counts and does not cut the text.
                mBinding.tvUserInputLength.setText(s.length() + "/200");
            }
        });
        // onActivityResult looks for the request code CHOOSE_REQUEST to pick out this result;
        // SINGLE mode and compress(true) return one picture, possibly compressed.
        mBinding.ivUserFeedbackAddImage.setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST));
        mBinding.btnUserFeedbackCommit.setOnClickListener(v -> {
            // Content made only of whitespace is empty after trim and is refused with a toast.
            String content = mBinding.etUserInputContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(this, "请输入反馈内容");
                return;
            }
            getPresenter().feedback(content, mBinding.etUserMobile.getText().toString().trim(), mImageUrl);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only a list of exactly one item is uploaded, and the compressed file is preferred
            // when the picker made one.
            if (selectList != null && selectList.size() == 1) {
                LocalMedia media = selectList.get(0);
                getPresenter().uploadImage(media.isCompressed() ? media.getCompressPath() : media.getPath());
            }
        }
    }

    @Override
    public void showImageUploaded(String url) {
        mImageUrl = url;
        mBinding.ivUserFeedbackAddImage.loadImageUrl(url);
    }

    @Override
    public void showFeedback() {
        ToastUtils.showToast(this, "反馈成功，感谢您的宝贵意见");
        finish();
    }
}
