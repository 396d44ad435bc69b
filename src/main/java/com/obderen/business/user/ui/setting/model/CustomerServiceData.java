package com.obderen.business.user.ui.setting.model;

/**
 * A customer service line: type 1 is QQ, type 2 WeChat. The fields are public because array
 * responses are parsed by fastjson, which fills only public fields or setters.
 */
public class CustomerServiceData {

    /**
     * Kept as parsed. Nothing here limits it to 1 or 2.
     */
    public int type;
    public String contact;

    public int getType() {
        return type;
    }

    public String getContact() {
        return contact;
    }
}
