/*
 * Serializable holder for a web page's title and URL, plus an optional map of string parameters
 * that starts out null.
 */
package com.obderen.component.common.entity;

import java.io.Serializable;
import java.util.HashMap;

public class WebParams implements Serializable {

    private String title;
    private String url;
    private HashMap<String, String> mParams;

    public WebParams(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    /**
     * Only the presence of the "isPush" key matters and its value is ignored; a null map gives
     * false.
     */
    public boolean isPush() {
        return mParams != null && mParams.containsKey("isPush");
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
