/*
 * Pairs a login token with the user entity it belongs to.
 */
package com.obderen.component.common.entity;

public class UserLoginData {

    public String token;
    public UserEntity user_info;

    public String getUserToken() {
        return this.token;
    }

    public UserEntity getUserEntity() {
        return this.user_info;
    }

    /**
     * Checks user_info for null so that callers get a null account instead of a
     * NullPointerException.
     */
    public UserAccount getUserAccount() {
        return this.user_info != null ? user_info.getAccount() : null;
    }

}
