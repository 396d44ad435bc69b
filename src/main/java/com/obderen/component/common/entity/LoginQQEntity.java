/*
 * Serializable holder of login ids and profile fields (name, gender, city, avatar URL), with no
 * logic.
 */
package com.obderen.component.common.entity;

import java.io.Serializable;

public class LoginQQEntity implements Serializable {
    public String openid;
    public String unionid;
    public String screen_name;
    public String gender;
    public String city;
    public String profile_image_url;
}
