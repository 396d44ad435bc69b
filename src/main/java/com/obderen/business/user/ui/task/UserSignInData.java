/*
 * Sign-in state, plus the book and chapter that UserSignActivity opens after signing.
 */
package com.obderen.business.user.ui.task;

public class UserSignInData {

    public String book_id;

    public String chapter_id;

    public int is_sign;

    public int sign_day_num;

    public String getBookId() {
        return book_id;
    }

    public String getChapterId() {
        return chapter_id;
    }
}
