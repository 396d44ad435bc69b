/*
 * Drives the splash flow. start picks between a visitor login, the launch-screen request and going
 * straight to the guide, based on the stored user id and guide flag. A successful login saves the
 * user data and then sends hashed device identifiers to a restore endpoint. That endpoint's answer
 * sets the read type and restore data and decides between the guide and main page. Every branch
 * ends in a SplashView call, and each call is skipped when no view is attached.
 */
package com.obderen.business.launch.ui.splash;

import android.text.TextUtils;

import com.obderen.business.launch.openudid.OpenUDID_manager;
import com.obderen.business.launch.ui.splash.model.LaunchScreenData;
import com.obderen.business.launch.ui.splash.model.UserRestoreData;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.api.SupplierUserRestore;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.UserLoginData;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.common.rxhttp.widget.RequestLoadingDialog;
import com.obderen.component.mob.utils.MobSupplierAgent;

import java.security.MessageDigest;

public class SplashPresenter extends BasePresenter<SplashView> {

    @Override
    public void start() {
        // Three cases: no user id logs in as a visitor; a user id with the guide flag set loads
        // the launch screen; a user id without it goes to the guide page.
        if (TextUtils.isEmpty(UserConfigManager.getInstance().getUserId())) {
            loginVisitor(false);
        } else {
            if (PreferencesUtils.getBoolean(SupplierConstant.GUIDE_READ_TYPE)) {
                loadScreen();
            } else {
                delayNextPage(true);
            }
        }
    }

    private void loadScreen() {
        // On success the view shows the launch data; on failure the main page opens directly, with
        // isGuide false.
        RxHttp.get("api/v1/global/open")
                .compose(getComposeView())
                .delaySubscription(100)
                .execute(LaunchScreenData.class, new ResponseDataCallback<LaunchScreenData>() {
                    @Override
                    public void onSuccess(LaunchScreenData data) {
                        if (getView() != null) {
                            getView().showScreenData(data);
                        }
                    }

                    @Override
                    public boolean onFail(int code, String msg) {
                        // 加载失败直接进入主页
                        delayNextPage(false);
                        return true;
                    }
                });
    }

    public void loginVisitor(boolean isRetry) {
        // isRetry only controls the loading dialog: the first, automatic login runs without one,
        // and the retry from the exit dialog shows one.
        RxHttp.post("api/v1/user/info")
                .setLoadingView(isRetry ? RequestLoadingDialog.create(getContext(), "重新连接...") : null)
                .retryWhen(3, 1000)
                .delaySubscription(100)
                .compose(getComposeView())
                .execute(UserLoginData.class, new ResponseDataCallback<UserLoginData>() {
                    @Override
                    public void onSuccess(UserLoginData data) {
                        // Restore runs only after a successful login; a failed login ends in the
                        // toast and the exit dialog instead.
                        UserConfigManager.getInstance().updateUserData(data);
                        userRestore();
                    }

                    @Override
                    public boolean onFail(int code, String msg) {
                        // 登录失败
                        ToastUtils.showToast(getContext(), "登录错误：" + msg);
                        if (getView() != null) {
                            getView().showExitDialog();
                        }
                        return true;
                    }
                });
    }

    private void userRestore() {
        // Each identifier goes through addParamsNullable, and the helpers below return null when
        // an id is unavailable.
        RxHttp.post("api-mobile/scene/userRestore")
                .addParamsNullable("muid", getIMEI(true))
                .addParamsNullable("oaid", MobSupplierAgent.getInstance().getOAID())
                .addParamsNullable("imei", getIMEI(false))
                .addParamsNullable("androidId", getAndroidId())
                .addParamsNullable("openudId", getOpenudID())
                .compose(getComposeView())
                .execute(UserRestoreData.class, new ResponseDataCallback<UserRestoreData>() {
                    @Override
                    public void onSuccess(UserRestoreData data) {
                        if (data != null) {
                            UserConfigManager.getInstance().updateReadType(data.getUserReadType());
                            SupplierUserRestore.init(data.getCategoryId(), data.getBookId(), data.getChapterId(),
                                    data.getRestoreId(), data.getName(), data.getChapterSort(),
                                    data.getPayType(), data.getPayTimesType());
                        }
                        // Any restore data leads to the main page, while a null body goes to the
                        // guide page, as does a failed request.
                        delayNextPage(data == null);
                    }

                    @Override
                    public boolean onFail(int code, String msg) {
                        delayNextPage(true);
                        return true;
                    }
                });
    }

    /**
     * Navigates at once when a view is attached; with no view the navigation is dropped.
     */
    private void delayNextPage(boolean isGuide) {
        if (getView() != null) {
            getView().gotoNextPage(isGuide);
        }
    }

    /**
     * lowerCase lowercases the id before hashing for "muid"; "imei" hashes it as given. An empty id
     * gives null, so addParamsNullable can handle the missing value.
     */
    private String getIMEI(boolean lowerCase) {
        String imei = MobSupplierAgent.getInstance().getIMEI(getContext());
        if (!TextUtils.isEmpty(imei)) {
            imei = md5(lowerCase ? imei.toLowerCase() : imei);
        } else {
            imei = null;
        }
        return imei;
    }

    private String getAndroidId() {
        String androidId = MobSupplierAgent.getInstance().getAndroidId(getContext());
        // A present Android id is sent as its MD5 hex; an empty one is sent as null.
        if (!TextUtils.isEmpty(androidId)) {
            androidId = md5(androidId);
        } else {
            androidId = null;
        }
        return androidId;
    }

    /**
     * Any exception while syncing or reading the OpenUDID is swallowed and gives null, as does a
     * manager that is not initialized.
     */
    private String getOpenudID() {
        String openUDID = null;
        try {
            OpenUDID_manager.sync(getContext());
            if (OpenUDID_manager.isInitialized()) {
                openUDID = OpenUDID_manager.getOpenUDID();
            }
        } catch (Exception ignored) {
        }
        return openUDID;
    }

    /**
     * 字符串MD5加密
     *
     * @param string 加密字符串
     * @return 字符串MD5码
     */
    private String md5(String string) {
        // An empty input returns an empty string; the callers here check for emptiness first.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};

        // getBytes uses the platform default charset, so the hash is taken over those bytes.
        byte[] bytes = string.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            // The 16-byte digest becomes 32 lowercase hex chars, two per byte, high nibble first.
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (byte b : bytes) {
                // The & 0xf clears sign-extension bits. Byte 0xF1 is -15, and -15 >>> 4 leaves
                // high ones that the mask cuts down to 0xF, giving 'f'; the low nibble 0x1 then
                // gives '1'.
                chars[k++] = HEX_CHARS[b >>> 4 & 0xf];
                chars[k++] = HEX_CHARS[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            return "";
        }
    }
}
