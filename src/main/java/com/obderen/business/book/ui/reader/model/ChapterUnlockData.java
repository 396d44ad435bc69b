/*
 * Holds an unlocked chapter's text and the account state returned with it, exposed through plain
 * getters.
 */
package com.obderen.business.book.ui.reader.model;

import com.obderen.component.common.entity.UserAccount;

public class ChapterUnlockData {

    public String content;

    public UserAccount user_account;

    public String getChapterContent() {
        return content;
    }

    public UserAccount getUserAccount() {
        return user_account;
    }
}
