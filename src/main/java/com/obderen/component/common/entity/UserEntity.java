/*
 * Serializable user profile kept in public fields and read through getters that return the stored
 * references directly. The account object and the list of register type and number pairs are
 * carried along with the profile, and any field that was never filled comes back as null.
 */
package com.obderen.component.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserEntity implements Serializable {

	public String app_id;

	public String user_id;

	public String nick_name;

	public String avatar;

	public String sex;

	public String mobile;

    /**
     * 个性签名
     */
    public String signature;

    public UserAccount account;

    public String device_msg_type;

    public String getAppId() {
        return app_id;
    }

    public String getUserId() {
        return this.user_id;
    }

    public String getUserName() {
        return nick_name;
    }

    public String getUserAvatar() {
        return avatar;
    }

    public String getUserSex() {
        return sex;
    }

    public String getUserMobile() {
        return mobile;
    }

    public String getUserSignature() {
        return signature;
    }

    public String getUserReadTaste() {
        return sex;
    }

    public ArrayList<BindData> getBindList() {
        return userBindList;
    }

    public ArrayList<BindData> userBindList;

    public UserAccount getAccount() {
        return account;
    }

    /**
     * Each bind entry pairs a register type with its number as two public strings, which stay null
     * until they are assigned.
     */
    public static class BindData {
        public String registerType;
        public String registerNo;
    }
}
