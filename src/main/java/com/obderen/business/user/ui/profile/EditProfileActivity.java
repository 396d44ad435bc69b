/*
 * Edits either the nickname (change type 0) or the signature (type 1) in one text field, with a
 * weighted length cap where any char above 255 counts as two. ContentInputFilter holds the cap
 * while typing, and afterTextChanged keeps the on-screen counter in step. The title button sends
 * the trimmed text through UserProfilePresenter.editUserProfile. On success the presenter calls
 * showUserProfileEdited, which writes the new value into UserConfigManager and closes the screen,
 * so the profile screen can read it back when it resumes.
 */
package com.obderen.business.user.ui.profile;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivityEditProfileBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteConstant;

@Route(path = RouteConstant.USER_EDIT_ACTIVITY)
@CreatePresenter(UserProfilePresenter.class)
public class EditProfileActivity extends BaseActivity<UserProfilePresenter> implements UserProfileView, TextWatcher {

    private ActivityEditProfileBinding mBinding;

    /**
     * 0 edits the nickname and 1 the signature; it is read once from the intent and decides both
     * the limit and which request field gets the text.
     */
    private int mChangeType;
    /**
     * Weighted cap of 20 for the nickname and 40 for the signature, counted the way getTextLength
     * counts.
     */
    private int mMaxLength;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        mBinding.titleRight.setOnClickListener(v -> updateUserProfile());
        mBinding.etContent.addTextChangedListener(this);
    }

    @Override
    protected void initDataBindingContent() {
        // A missing extra falls back to 0, so the screen then edits the nickname.
        mChangeType = getIntent().getIntExtra(RouteConstant.PAGE_ACTION, 0);
        String content = getIntent().getStringExtra(RouteConstant.USER_EDIT_EXTRA_CONTENT);
        String title = mChangeType == 0 ? "昵称" : "签名";
        mMaxLength = mChangeType == 0 ? 20 : 40;
        mBinding.title.setText(title);
        mBinding.titleRight.setText("保存");
        // The filter is set before setText, so preloaded content also passes through it and is cut
        // to the limit.
        mBinding.etContent.setFilters(new InputFilter[]{new ContentInputFilter(mMaxLength)});
        mBinding.etContent.setText(TextUtils.isEmpty(content) ? "" : content);
        mBinding.tvMaxLength.setText("/" + mMaxLength);
        // This initial count weights every char above 255 double, as afterTextChanged and the
        // filter do.
        mBinding.tvCurrentLength.setText(TextUtils.isEmpty(content) ? "0" : String.valueOf(getCharLength(content)));
        mBinding.tvContentRemark.setText("请填写" + title);
    }

    private void updateUserProfile() {
        String content = mBinding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "请输入提交内容");
            return;
        }
        // The text fills the nickName or signature slot and is also passed as content, which comes
        // back in showUserProfileEdited; a birth of 0 is not sent. Any other change type sends
        // nothing.
        if (mChangeType == 0) {
            getPresenter().editUserProfile(0, content,
                    "", content, "", "", 0, "");
        } else if (mChangeType == 1) {
            getPresenter().editUserProfile(1, content,
                    "", "", content, "", 0, "");
        }
    }

    @Override
    public void showUserProfileEdited(int type, String content) {
        // The type echoes the one sent in updateUserProfile; updating the cached profile is what
        // lets UserProfileActivity.onResume show the new value after finish.
        if (type == 0) {
            UserConfigManager.getInstance().updateName(content);
        } else {
            UserConfigManager.getInstance().updateSign(content);
        }
        ToastUtils.showToast(this, type == 0 ? "修改昵称成功" : "更新签名成功");
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recounted after every edit, including edits the filter has trimmed, so the counter
        // matches what the field holds.
        int length = getTextLength(s.toString());
        mBinding.tvCurrentLength.setText(String.valueOf(length));
    }

    private int getCharLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int count = 0;
        // Adds one extra per wide char on top of str.length(); for "ab中" that is 3 + 1 = 4, the
        // same result getTextLength gives.
        for (int i = 0, len = str.length(); i < len; i++) {
            if (str.charAt(i) > 255) {
                count += 1;
            }
        }
        return str.length() + count;
    }

    // Characters above Latin-1 count as two
    public int getTextLength(String str) {
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 255) {
                len += 2;
            } else {
                len++;
            }
        }
        return len;
    }

    private void deleteKey() {
        KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        onKeyDown(KeyEvent.KEYCODE_DEL, keyDown);
        onKeyUp(KeyEvent.KEYCODE_DEL, keyUp);
    }


    /**
     * Limits the weighted length of the whole field. Returning null keeps the typed source
     * unchanged, returning "" drops it, and any other string replaces it. Because the class is
     * static, it carries its own copy of getTextLength.
     */
    static class ContentInputFilter implements InputFilter {

        private final int maxLength;

        ContentInputFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        public int getTextLength(String str) {
            int len = 0;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) > 255) {
                    len += 2;
                } else {
                    len++;
                }
            }
            return len;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The text being replaced (dstart to dend) is not kept, so it does not count.
            int keptLength = getTextLength(dest.toString()) - getTextLength(dest.subSequence(dstart, dend).toString());
            int addedLength = getTextLength(source.toString());
            // Example with a limit of 20: a field already at 20 drops any insert. At 18, typing
            // "abc" gives 21, so the even branch below keeps 10 - 9 = 1 char, "a".
            if (keptLength + addedLength > maxLength) {
                if (keptLength >= maxLength) {
                    return "";
                } else {
                    if (keptLength == 0) {
                        // The cut keeps as many source chars as wide chars fill the limit; a
                        // source too long to fit always has more chars than that.
                        return source.toString().substring(0, maxLength / 2);
                    } else {
                        // Example: with a limit of 20, a kept length of 4 keeps 10 - 2 = 8 source
                        // chars, and an odd length of 5 keeps 10 - 3 = 7.
                        if (keptLength % 2 == 0) {
                            return source.toString().substring(0, maxLength / 2 - keptLength / 2);
                        } else {
                            return source.toString().substring(0, maxLength / 2 - (keptLength / 2 + 1));
                        }
                    }
                }
            }
            return null;
        }
    }
}
