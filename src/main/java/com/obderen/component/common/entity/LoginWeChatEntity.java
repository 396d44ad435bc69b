/*
 * Same fields as LoginQQEntity, but it does not implement Serializable.
 */
package com.obderen.component.common.entity;

public class LoginWeChatEntity {
    public String openid;
    public String unionid;
    public String screen_name;
    public String gender;
    public String city;
    public String profile_image_url;
}
