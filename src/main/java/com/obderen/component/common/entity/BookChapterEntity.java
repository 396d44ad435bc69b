/*
 * One chapter of a book, carrying its content, price and status flags, adapted to the reader's
 * TextChapterImpl interface. Whether the chapter must be paid for combines the pay flags with
 * whether TextAgent already holds a file for it. The readable or blocked state and its message are
 * both derived from enable_status and error_code.
 */
package com.obderen.component.common.entity;

import com.obderen.component.text.TextAgent;
import com.obderen.component.text.model.TextChapterImpl;

public class BookChapterEntity implements TextChapterImpl {

    public String book_id;
    public String book_name;
    public String book_cover;

    public String chapter_id;
    public String chapter_name;

    public String chapter_content;
    public String chapter_words;
    public int sort;

    public int chapter_price;

    // 1-屏蔽无法阅读
    public int enable_status;

    public int pay_status = 0;

    // 0-免费
    public int is_charge = -1;

    public UserAccount user_account;

    /**
     * Set through setErrorCode. The value 1301 is handled specially by isChapterFlipEnable and
     * getErrorMessage.
     */
    private int error_code;

    private String error_message;

    @Override
    public String getBookId() {
        return book_id;
    }

    @Override
    public String getBookName() {
        return book_name;
    }

    public String getBookCover() {
        return book_cover;
    }

    @Override
    public String getChapterId() {
        return chapter_id;
    }

    @Override
    public String getChapterName() {
        return chapter_name;
    }

    @Override
    public String getChapterContent() {
        return chapter_content;
    }

    /**
     * Computed on every call as the current time minus one day (86,400,000 ms), so the value
     * always lies in the past.
     */
    @Override
    public long getChapterExpirationAt() {
        return System.currentTimeMillis() - 24 * 60 * 60 * 1000;
    }

    @Override
    public int getChapterSort() {
        return sort;
    }

    /**
     * True only if the chapter is unpaid (pay_status 0), not free (is_charge other than 0), priced
     * above 0, and has no stored file. Example: pay_status 0, is_charge -1, price 30 and no file
     * gives true; once TextAgent has the file it gives false.
     */
    @Override
    public boolean isChapterPayIn() {
        return pay_status == 0
                && is_charge != 0
                && chapter_price > 0
                && !TextAgent.getInstance().hasChapterFile(this);
    }

    /**
     * True for the same two cases, a blocked chapter or error 1301, that getErrorMessage answers
     * with fixed text.
     */
    @Override
    public boolean isChapterFlipEnable() {
        return enable_status == 1
                || error_code == 1301;
    }

    public void setChapterPrice(int price) {
        this.chapter_price = price;
    }

    public int getChapterPrice() {
        return chapter_price;
    }

    public void setEnableStatus(int enableStatus) {
        this.enable_status = enableStatus;
    }

    public int getEnableStatus() {
        return enable_status;
    }

    public void setPayStatus(int payStatus) {
        this.pay_status = payStatus;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public void setIsCharge(int isCharge) {
        this.is_charge = isCharge;
    }

    public int getIsCharge() {
        return is_charge;
    }

    public UserAccount getUserAccount() {
        return user_account;
    }

    public void setErrorCode(int errorCode) {
        this.error_code = errorCode;
    }

    public int getErrorCode() {
        return error_code;
    }

    public void setErrorMessage(String errorMessage) {
        this.error_message = errorMessage;
    }

    /**
     * A blocked chapter takes priority over error 1301. Only when neither applies is the stored
     * message returned, and it may be null.
     */
    public String getErrorMessage() {
        if (enable_status == 1) {
            return "非常抱歉，系统已屏蔽本章节内容，请您继续阅读其他章节...";
        }
        if (error_code == 1301) {
            return "章节内容不存在，请您继续阅读其他章节...";
        }
        return error_message;
    }

    /**
     * Leaves out user_account, error_code and error_message.
     */
    @Override
    public String toString() {
        return "BookChapterEntity{" +
                "book_id='" + book_id + '\'' +
                ", book_name='" + book_name + '\'' +
                ", book_cover='" + book_cover + '\'' +
                ", chapter_id='" + chapter_id + '\'' +
                ", chapter_name='" + chapter_name + '\'' +
                ", chapter_content='" + chapter_content + '\'' +
                ", chapter_words='" + chapter_words + '\'' +
                ", sort='" + sort + '\'' +
                ", chapter_price='" + chapter_price + '\'' +
                ", enable_status='" + enable_status + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", is_charge='" + is_charge + '\'' +
                '}';
    }
}
