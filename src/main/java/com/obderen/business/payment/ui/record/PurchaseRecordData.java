/*
 * Holds one page of purchase history as the request delivers it: a count and a list of items. Each
 * item names a book and a chapter and gives the coins and tickets spent and a creation time. The
 * getters give the fragment's adapter camel-case access to the snake_case fields.
 */
package com.obderen.business.payment.ui.record;

import java.util.List;

public class PurchaseRecordData {

    public String count;

    public List<ItemData> list;

    public List<ItemData> getList() {
        return list;
    }

    public static class ItemData {

        public String book_id;
        public String book_name;

        public String chapter_id;
        public String chapter_name;

        /**
         * These are the amounts spent; the purchase row hides either one when it is 0 or less.
         */
        public int coin_num;
        public int ticket_num;

        public String created_at;

        public String getBookId() {
            return book_id;
        }

        public String getBookName() {
            return book_name;
        }

        public String getChapterId() {
            return chapter_id;
        }

        public String getChapterName() {
            return chapter_name;
        }

        public int getCoinNum() {
            return coin_num;
        }

        public int getTicketNum() {
            return ticket_num;
        }

        public String getCreatedTime() {
            return created_at;
        }

    }

}
