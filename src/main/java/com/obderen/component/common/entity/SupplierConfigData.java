/*
 * Holds the user protocol and privacy URLs, the privacy texts and a domain list as received. The
 * getters return the fields as they are, so any of them may be null if the data left them out.
 */
package com.obderen.component.common.entity;

import java.util.List;

public class SupplierConfigData {
    public String userProtocolUrl;
    public String userPrivacyUrl;
    public String privacy_content;
    public String privacy_ensure_content;
    public List<String> domainList;

    public String getPrivacyContent() {
        return privacy_content;
    }

    public String getPrivacyEnsureContent() {
        return privacy_ensure_content;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public String getUserPrivacyUrl() {
        return userPrivacyUrl;
    }

    public void replaceFormat() {

    }

    public List<String> getDomainList() {
        return domainList;
    }
}
