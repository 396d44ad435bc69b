package com.obderen.business.user.ui.setting.model;

/**
 * A customer service line: type 1 is QQ, type 2 WeChat.
 */
public class CustomerServiceData {

    private int type;
    private String contact;

    public int getType() {
        return type;
    }

    public String getContact() {
        return contact;
    }
}
