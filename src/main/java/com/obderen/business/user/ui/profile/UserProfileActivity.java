/*
 * Shows the signed-in user's profile from UserConfigManager and starts each kind of change. Name
 * and signature open EditProfileActivity, the avatar goes through a permission check, picker and
 * crop, sex goes through a two-item dialog, and phone, WeChat and QQ binding each have their own
 * flow. Requests go through UserProfilePresenter, which reports back via showUserProfileEdited,
 * showBindResult or showBindError. WeChat and QQ share one lazily built UMShareAPI and auth
 * listener, whose results need onActivityResult forwarding, plus a loading dialog that
 * hideRequestLoading closes. Fields that another screen can change are redrawn in onResume.
 */
package com.obderen.business.user.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivityUserInfoBinding;
import com.obderen.business.user.utils.GlideEngine;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierApplication;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.dialog.LoadingDialog;
import com.obderen.component.common.entity.LoginQQEntity;
import com.obderen.component.common.entity.LoginWeChatEntity;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.ui.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Route(path = RouteConstant.USER_INFO_ACTIVITY)
@CreatePresenter(UserProfilePresenter.class)
public class UserProfileActivity extends BaseActivity<UserProfilePresenter> implements UserProfileView {

    /**
     * Type codes handed to the presenter and echoed back to showUserProfileEdited, which uses them
     * to tell an avatar result from a sex result.
     */
    private final int UPDATE_PHOTO = 0;
    private final int UPDATE_SEX = 1;

    private ActivityUserInfoBinding mBinding;
    private UMShareAPI mUMShareAPI;
    private UMAuthListener mUMAuthListener;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_info);
        // Opens the editor with change type 0 for the name and 1 for the signature, passing the
        // current value trimmed.
        mBinding.layoutUserName.setOnClickListener(v -> RouteClient.getInstance().gotoEditProfile(this,
                0,
                UserConfigManager.getInstance().getUserName().trim()));
        mBinding.layoutUserSign.setOnClickListener(v -> RouteClient.getInstance().gotoEditProfile(this,
                1,
                UserConfigManager.getInstance().getUserSignature().trim()));
        mBinding.layoutUserAvatar.setOnClickListener(v -> uploadPhoto());
        mBinding.layoutUserSex.setOnClickListener(v -> showSexChooseDialog());
        // Returning false reports the long press as not consumed.
        mBinding.layoutId.setOnLongClickListener(v -> {
            copyIdToClipboard();
            return false;
        });
        mBinding.layoutBindPhone.setOnClickListener(v -> bindPhone());
        mBinding.layoutBindWeChat.setOnClickListener(v -> bindWeChat());
        mBinding.layoutBindQq.setOnClickListener(v -> bindQq());
    }

    @Override
    protected void initDataBindingContent() {
        // Set once, since only this screen changes the avatar and sex, and it redraws them itself
        // in showUserProfileEdited; 1 is shown as 女 and anything else as 男.
        mBinding.tvUserId.setText(UserConfigManager.getInstance().getUserId());
        mBinding.tvUserSex.setText(UserConfigManager.getInstance().getUserSex() == 1 ? "女" : "男");
        mBinding.ivUserAver.loadImageUrl(UserConfigManager.getInstance().getUserAvatar());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because EditProfileActivity writes new name and signature values
        // to UserConfigManager and then finishes back to this screen.
        mBinding.tvUserNick.setText(TextUtils.isEmpty(UserConfigManager.getInstance().getUserName()) ?
                getString(R.string.user_profile_none) : UserConfigManager.getInstance().getUserName());
        mBinding.tvUserSign.setText(TextUtils.isEmpty(UserConfigManager.getInstance().getUserSignature()) ?
                "" : UserConfigManager.getInstance().getUserSignature());
        mBinding.tvPhoneNum.setText(TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindPhoneId()) ?
                "未绑定" : UserConfigManager.getInstance().getUserBindPhoneId());
        mBinding.tvWeChat.setText(TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindWXId()) ?
                "未绑定" : "已绑定");
        mBinding.tvQq.setText(TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindQQId()) ?
                "未绑定" : "已绑定");
    }

    /**
     * 用户手机卡绑定
     */
    private void bindPhone() {
        if (TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindPhoneId())) {
            // Page action 2 opens the phone login screen in bind mode.
            RouteClient.getInstance().gotoPhoneLogin(this, 2);
        } else {
            showToast("手机号已绑定!");
        }
    }

    /**
     * 上传头像
     */
    private void uploadPhoto() {
        // Both storage and camera are requested because the picker can also take a photo
        // (isCamera); a denial only shows a toast.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(permissions -> {
                    // Single pick, cropped to a square that can still be resized freely, then
                    // compressed; the result comes back to onActivityResult under CHOOSE_REQUEST.
                    PictureSelector.create(UserProfileActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(true)
                            .compress(true)
                            .imageSpanCount(3)
                            .withAspectRatio(1, 1)
                            .hideBottomControls(false)
                            .isGif(false)
                            .freeStyleCropEnabled(true)
                            .showCropFrame(true)
                            .showCropGrid(true)
                            .openClickSound(true)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                })
                .onDenied((permissions) -> ToastUtils.showToast(getContext(), "获取权限失败"))
                .start();
    }

    /**
     * 复制ID
     */
    private void copyIdToClipboard() {
        try {
            // A 100 ms buzz confirms the long press. Any exception from these steps, for example
            // from a missing service, ends in the failure toast.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", mBinding.tvUserId.getText().toString());
            if (clipboard != null) clipboard.setPrimaryClip(clip);
            ToastUtils.showToast(this, R.string.user_profile_copy_success);
        } catch (Exception ignored) {
            ToastUtils.showToast(this, R.string.user_profile_copy_fail);
        }
    }

    /**
     * 修改性别选择
     */
    private void showSexChooseDialog() {
        // The list order fixes the value: index 0 is 男 and 1 is 女, matching the rule that 1 means
        // 女 when the result is shown.
        new UIDialog.Builder(this)
                .setMultiContents(Arrays.asList("男", "女"))
                .setItemClickListener((dialog, which) -> {
                    dialog.dismiss();
                    // The clicked item's index is stringified and sent as both content and
                    // sexType; the other fields are null, so addParamsNullable can leave them out.
                    getPresenter().editUserProfile(UPDATE_SEX, String.valueOf(which),
                            null, null, null, String.valueOf(which), 0, null);
                })
                .show();
    }

    @Override
    public void showUserProfileEdited(int type, String content) {
        // For a photo, content is the uploaded image URL that uploadImage passed on, so both the
        // cache and the view get the new address.
        if (type == UPDATE_PHOTO) {
            UserConfigManager.getInstance().updateAvatar(content);
            mBinding.ivUserAver.loadImageUrl(content);
        } else if (type == UPDATE_SEX) {
            ToastUtils.showToast(this, "性别资料更新成功");
            // content is the stringified dialog index, so "1" becomes 1 and "0" becomes 0.
            UserConfigManager.getInstance().updateSexType(TextUtils.equals(content, "1") ? 1 : 0);
            mBinding.tvUserSex.setText(UserConfigManager.getInstance().getUserSex() == 1 ? "女" : "男");
        }
    }

    /**
     * OAuth交互
     */
    private void bindWeChat() {
        // An already bound account stops here, before any SDK setup or loading dialog.
        if (!TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindWXId())) {
            showToast("微信已绑定!");
            return;
        }

        // The SDK and listener are built on first use and then shared with bindQq.
        if (mUMShareAPI == null) initUmShare();
        if (mUMShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            // The dialog shown here stays up until hideRequestLoading runs. That happens from the
            // listener's error or cancel, or from showBindResult or showBindError after the
            // presenter's bind call.
            initLoading();
            mUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, mUMAuthListener);
        } else {
            showToast("请您先安装微信客户端!");
        }
    }

    private void bindQq() {
        if (!TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindQQId())) {
            showToast("QQ已绑定!");
            return;
        }

        // Same flow as bindWeChat, with the QQ platform.
        if (mUMShareAPI == null) initUmShare();
        if (mUMShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
            initLoading();
            mUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, mUMAuthListener);
        } else {
            showToast("请您先安装QQ客户端!");
        }
    }

    /**
     * Called by the presenter once the bind request succeeds; it closes the loading dialog and
     * redraws both bind labels from the cache.
     */
    @Override
    public void showBindResult() {
        hideRequestLoading();
        mBinding.tvWeChat.setText(TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindWXId()) ?
                "未绑定" : "已绑定");
        mBinding.tvQq.setText(TextUtils.isEmpty(UserConfigManager.getInstance().getUserBindQQId()) ?
                "未绑定" : "已绑定");
        showToast("绑定成功!");

    }

    @Override
    public void showBindError() {
        hideRequestLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the SDK exists, each result is forwarded to it first, so a pending WeChat or QQ
        // authorization can reach mUMAuthListener.
        if (mUMShareAPI != null) mUMShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only a single selected item is uploaded; the compressed copy is preferred when
                // one was made, otherwise the original path is used.
                if (selectList != null && selectList.size() == 1) {
                    if (selectList.get(0).isCompressed()) {
                        getPresenter().uploadImage(UPDATE_PHOTO, selectList.get(0).getCompressPath());
                    } else {
                        getPresenter().uploadImage(UPDATE_PHOTO, selectList.get(0).getPath());
                    }
                }
            }
        }
    }

    /**
     * Each piece is created only if it is missing, so repeated bind attempts reuse the same SDK
     * handle and listener.
     */
    private void initUmShare() {
        if (mUMShareAPI == null) {
            mUMShareAPI = UMShareAPI.get(UserProfileActivity.this);
        }
        if (mUMAuthListener == null) {
            mUMAuthListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // The SDK's map is turned into JSON and parsed into the platform's entity to
                    // read its openid. That id is sent with register type "3" for QQ and "4" for
                    // WeChat. Completion does not close the dialog; the presenter's bind callbacks
                    // do.
                    switch (platform) {
                        case QQ:
                            LoginQQEntity qq = JSONObject.parseObject(JSONObject.toJSONString(data), LoginQQEntity.class);
                            getPresenter().bind(qq.openid, "3");
                            break;
                        case WEIXIN:
                            LoginWeChatEntity wc = JSONObject.parseObject(JSONObject.toJSONString(data), LoginWeChatEntity.class);
                            getPresenter().bind(wc.openid, "4");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    // A failed authorization ends the flow here, so the loading dialog has to be
                    // closed without any bind call.
                    Logger.e("三方登录:" + platform + "平台失败," + "失败原因:" + t);
                    hideRequestLoading();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    // Any platform other than WeChat is named QQ in this message, since only those
                    // two flows are started.
                    Toast.makeText(SupplierApplication.getInstance(),
                            "取消" + (platform == SHARE_MEDIA.WEIXIN ? "微信" : "QQ") + "登录", Toast.LENGTH_LONG).show();
                    hideRequestLoading();
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK handle and drops the listener when the screen is destroyed.
        if (mUMShareAPI != null) mUMShareAPI.release();
        if (mUMAuthListener != null) mUMAuthListener = null;
        super.onDestroy();
    }

    /**
     * Closes the base class's loading view first, then this screen's own bind dialog if it is
     * showing.
     */
    @Override
    public void hideRequestLoading() {
        super.hideRequestLoading();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    private void initLoading() {
        // Reused across bind attempts, so after the first call only show runs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    private void showToast(String content) {
        // Built on the application context and centered, unlike the ToastUtils toasts used
        // elsewhere on this screen.
        Toast toast = Toast.makeText(SupplierApplication.getInstance(), content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
