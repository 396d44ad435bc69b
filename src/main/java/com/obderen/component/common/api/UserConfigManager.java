/*
 * Holds the signed-in user's profile, token, login flag, bind ids and account balances in memory,
 * mirrored to one MMKV store. The single instance loads every field from the store once, in its
 * constructor, through init. Profile updaters such as updateName and updateSexType write their own
 * key at once. updateUserData, updateUserEntity and updateAccountData replace many fields from
 * server entities, then flush them through writeUserEntity and writeAccountEntity.
 * setTokenExpiredAt, setUserBindPhoneId and setIsLogin change memory only, so their values reach
 * the store only when writeUserEntity next runs.
 */
package com.obderen.component.common.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.obderen.component.common.entity.UserAccount;
import com.obderen.component.common.entity.UserEntity;
import com.obderen.component.common.entity.UserLoginData;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.List;

public class UserConfigManager {

    private static UserConfigManager sInstance;

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static UserConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (UserConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new UserConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Key names under which each field is stored. init, the update methods and the write methods
     * must use the same key for a field, or a saved value is not read back.
     */
    public final String USER_ID = "user_id";
    public final String USER_TOKEN = "user_token";
    public final String TOKEN_EXPIRED_AT = "tokenExpiredAt";

    /**
     * Loading in the constructor means the instance starts from whatever was last written to the
     * store.
     */
    private UserConfigManager() {
        init();
    }

    /**
     * Id of the MMKV store that holds all user keys. Changing it opens a different store, so
     * values saved under the old id are no longer found.
     */
    private final String MMKV_ID = "user_config_mode_true";

    private String userId;
    private String userToken;
    public final String USER_NAME = "name";
    private String userName;
    public final String USER_AVATAR = "avatar";
    private String userAvatar;
    public final String USER_MOBILE = "user_mobile";
    private String userMobile;
    public final String USER_SIGNATURE = "user_signature";
    private String userSignature;
    public final String USER_SEX = "user_sex";
    private int userSex;
    public final String READ_TASTE = "read_taste";
    private int userReadTaste;

    public final String COIN_BALANCE = "coin_balance";
    public final String COUPONS_BALANCE = "coupons_balance";
    private long coupons;
    private long coin;

    public final String VIP_STATE = "vipState";
    private int vipState;
    public final String VIP_EXPIRED_AT = "vipExpiredAt";
    private long vipExpiredAt;

    public final String LOGIN_STATE = "loginState";
    /**
     * Stored as an int, and only the value 1 counts as logged in (see isLogin()).
     */
    private int isLogin;
    /**
     * Epoch milliseconds, compared against System.currentTimeMillis() in isTokenExpired.
     */
    private long tokenExpiredAt;
    public final String BIND_PHONE_ID = "bindPhoneId";
    private String userBindPhoneId;
    public final String BIND_WX_ID = "bindWXId";
    private String userBindWXId;
    public final String BIND_QQ_ID = "bindQQId";
    private String userBindQQId;

    /**
     * Missing keys fall back to "" or 0. A fresh store therefore reads as logged out, with the
     * token already expired and no VIP. It is public, so calling it again reloads from the store
     * and drops memory-only changes such as setTokenExpiredAt.
     */
    public void init() {
        MMKV mmkv = ensureUserMMKV();
        userId = mmkv.decodeString(USER_ID, "");
        userToken = mmkv.decodeString(USER_TOKEN, "");
        userName = mmkv.decodeString(USER_NAME, "");
        userAvatar = mmkv.decodeString(USER_AVATAR, "");
        userMobile = mmkv.decodeString(USER_MOBILE, "");
        userSignature = mmkv.decodeString(USER_SIGNATURE, "");
        isLogin = mmkv.decodeInt(LOGIN_STATE, 0);
        tokenExpiredAt = mmkv.decodeLong(TOKEN_EXPIRED_AT, 0);
        coin = mmkv.decodeLong(COIN_BALANCE, 0);
        coupons = mmkv.decodeLong(COUPONS_BALANCE, 0);
        vipState = mmkv.decodeInt(VIP_STATE, 0);
        vipExpiredAt = mmkv.decodeLong(VIP_EXPIRED_AT, 0);
        userSex = mmkv.decodeInt(USER_SEX, 0);
        userReadTaste = mmkv.decodeInt(READ_TASTE, 0);
        userBindPhoneId = mmkv.decodeString(BIND_PHONE_ID, "");
        userBindWXId = mmkv.decodeString(BIND_WX_ID, "");
        userBindQQId = mmkv.decodeString(BIND_QQ_ID, "");
    }

    /**
     * Clears only the login flag and the token. Profile fields and bind ids stay, and
     * writeUserEntity persists them along with the cleared values. Balances and VIP data are left
     * untouched.
     */
    public void logout() {
        isLogin = 0;
        userToken = "";
        writeUserEntity();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken == null ? "" : userToken;
    }

    /**
     * True once now reaches tokenExpiredAt. With the default of 0 it stays true until a later time
     * is set.
     */
    public boolean isTokenExpired() {
        long mills = System.currentTimeMillis();
        return mills >= tokenExpiredAt;
    }

    public void setTokenExpiredAt(long tokenExpiredAt) {
        this.tokenExpiredAt = tokenExpiredAt;
    }

    /**
     * Persists the new name at once and returns this, so updates can be chained.
     */
    public UserConfigManager updateName(String userName) {
        this.userName = userName;
        MMKV mmkv = ensureUserMMKV();
        mmkv.encode(USER_NAME, userName);
        return this;
    }

    /**
     * Memory only; the value is stored at the next writeUserEntity.
     */
    public UserConfigManager setUserBindPhoneId(String userBindPhoneId) {
        this.userBindPhoneId = userBindPhoneId;
        return this;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    /**
     * Falls back in order: the name, then a masked 11-character mobile, then the user id. For
     * mobile "12345678901", substring(0, 3) gives "123" and substring(8) gives "901", so the
     * result is "用户123****901". If userId is null, the last case yields "用户null".
     */
    public String getNameNotNull() {
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        if (!TextUtils.isEmpty(userMobile) && userMobile.length() == 11) {
            return "用户".concat(userMobile.substring(0, 3)).concat("****").concat(userMobile.substring(8));
        }
        return "用户" + userId;
    }

    public UserConfigManager updateAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        MMKV mmkv = ensureUserMMKV();
        mmkv.encode(USER_AVATAR, userAvatar);
        return this;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public UserConfigManager updateSign(String userSignature) {
        this.userSignature = userSignature;
        MMKV mmkv = ensureUserMMKV();
        mmkv.encode(USER_SIGNATURE, userSignature);
        return this;
    }

    public String getUserSignature() {
        return userSignature == null ? "" : userSignature;
    }

    public void updateSexType(int sex) {
        this.userSex = sex;
        MMKV mmkv = ensureUserMMKV();
        mmkv.encode(USER_SEX, sex);
    }

    public int getUserSex() {
        return userSex;
    }

    public void updateReadType(int userReadTaste) {
        this.userReadTaste = userReadTaste;
        MMKV mmkv = ensureUserMMKV();
        mmkv.encode(READ_TASTE, userReadTaste);
    }

    public int getUserReadTaste() {
        return userReadTaste;
    }

    /**
     * Requires vipState 1 and a future expiry. convertVipTime2Mills returns 0 for a missing or
     * unparseable date, so such a user counts as non-VIP.
     */
    public boolean isVip() {
        if (vipState != 1) {
            return false;
        }
        long mills = System.currentTimeMillis();
        return mills < vipExpiredAt;
    }

    public boolean isLogin() {
        return isLogin == 1;
    }

    /**
     * Returns "" for null or for ten characters or fewer; otherwise keeps the first 3 characters
     * and everything from index 7. For "12345678901" the result is "123****8901", which is masked
     * differently from getNameNotNull.
     */
    public String getUserBindPhoneId() {
        if (userBindPhoneId == null || userBindPhoneId.length() <= 10) {
            return "";
        }
        return userBindPhoneId.substring(0, 3).concat("****").concat(userBindPhoneId.substring(7));
    }

    public String getUserBindWXId() {
        return userBindWXId;
    }

    public String getUserBindQQId() {
        return userBindQQId;
    }

    public long getCoin() {
        return coin;
    }

    public long getCoupons() {
        return coupons;
    }

    /**
     * Memory only; it is persisted when logout or updateUserData next calls writeUserEntity.
     */
    public UserConfigManager setIsLogin(int isLogin) {
        this.isLogin = isLogin;
        return this;
    }

    /**
     * data must not be null. An empty token in the response keeps the current token. The entity is
     * applied before writeUserEntity runs, so the reset tokenExpiredAt and the new bind ids are
     * persisted too.
     */
    public UserConfigManager updateUserData(UserLoginData data) {
        if (!TextUtils.isEmpty(data.getUserToken())) {
            this.userToken = data.getUserToken();
        }
        updateUserEntity(data.getUserEntity());
        writeUserEntity();
        return this;
    }

    /**
     * A null entity leaves everything as it was. Sex and read taste become 1 only for the string
     * "1", otherwise 0. Bind ids are nulled first, so a binding missing from the list is cleared.
     * This method does not persist user fields itself; called directly, only the account data (via
     * updateAccountData) reaches the store.
     */
    public void updateUserEntity(UserEntity data) {
        if (data == null) {
            return;
        }
        this.userId = data.getUserId();
        this.userName = data.getUserName();
        this.userAvatar = data.getUserAvatar();
        this.userMobile = data.getUserMobile();
        this.userSignature = data.getUserSignature();
        this.userSex = TextUtils.equals(data.getUserSex(), "1") ? 1 : 0;
        this.userReadTaste = TextUtils.equals(data.getUserReadTaste(), "1") ? 1 : 0;
        this.userBindPhoneId = null;
        this.userBindWXId = null;
        this.userBindQQId = null;
        //用户登录后 重置Token过期时间
        this.tokenExpiredAt = System.currentTimeMillis() + 10 * 1000;

        // Maps registerType "2", "4" and "3" to the phone, WX and QQ bind fields. Null entries and
        // other types are skipped, and a later entry of the same type overwrites an earlier one.
        List<UserEntity.BindData> bindDataList = data.getBindList();
        if (bindDataList != null && bindDataList.size() > 0) {
            for (int i = 0; i < bindDataList.size(); i++) {
                UserEntity.BindData bindData = bindDataList.get(i);
                if (bindData == null) {
                    continue;
                }
                if (TextUtils.equals(bindData.registerType, "2")) {
                    this.userBindPhoneId = bindData.registerNo;
                } else if (TextUtils.equals(bindData.registerType, "4")) {
                    this.userBindWXId = bindData.registerNo;
                } else if (TextUtils.equals(bindData.registerType, "3")) {
                    this.userBindQQId = bindData.registerNo;
                }
            }
        }

        updateAccountData(data.getAccount());
    }

    /**
     * A null account keeps the current balances. vipState is assigned before convertVipTime2Mills
     * runs because that method reads vipState. The values are written to the store at once.
     */
    public UserConfigManager updateAccountData(UserAccount data) {
        if (data != null) {
            this.coin = data.getCoinBalance();
            this.coupons = data.getTicketBalance();
            this.vipState = data.IsVip();
            this.vipExpiredAt = convertVipTime2Mills(data.getVipExpiredAt());
            writeAccountEntity();
        }
        return this;
    }

    /**
     * Writes every user field, including tokenExpiredAt, but none of the account fields, which
     * writeAccountEntity handles.
     */
    private void writeUserEntity() {
        MMKV mmkv = ensureUserMMKV();
        mmkv.encode(USER_ID, userId);
        mmkv.encode(USER_NAME, userName);
        mmkv.encode(USER_TOKEN, userToken);
        mmkv.encode(TOKEN_EXPIRED_AT, tokenExpiredAt);
        mmkv.encode(USER_AVATAR, userAvatar);
        mmkv.encode(USER_MOBILE, userMobile);
        mmkv.encode(USER_SIGNATURE, userSignature);
        mmkv.encode(USER_SEX, userSex);
        mmkv.encode(READ_TASTE, userReadTaste);
        mmkv.encode(LOGIN_STATE, isLogin);
        mmkv.encode(BIND_PHONE_ID, userBindPhoneId);
        mmkv.encode(BIND_WX_ID, userBindWXId);
        mmkv.encode(BIND_QQ_ID, userBindQQId);
    }

    private void writeAccountEntity() {
        MMKV mmkv = ensureUserMMKV();
        mmkv.encode(COIN_BALANCE, coin);
        mmkv.encode(COUPONS_BALANCE, coupons);
        mmkv.encode(VIP_STATE, vipState);
        mmkv.encode(VIP_EXPIRED_AT, vipExpiredAt);
    }

    /**
     * Parses a "yyyy-MM-dd" date as midnight at the start of that day in the device's default time
     * zone, so VIP lapses when that day begins. Returns 0 when the text is empty, vipState is not
     * 1, or parsing throws.
     */
    @SuppressLint("SimpleDateFormat")
    private long convertVipTime2Mills(String vipTime) {
        long mills = 0;
        if (!TextUtils.isEmpty(vipTime) && vipState == 1) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                mills = format.parse(vipTime).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mills;
    }

    /**
     * Opens the store by id on every read and write instead of caching the handle.
     */
    public MMKV ensureUserMMKV() {
        return MMKV.mmkvWithID(MMKV_ID, 1);
    }
}
