/*
 * Wraps the store's module list and a string-to-string channel type map; both getters return the
 * held objects themselves, not copies.
 */
package com.obderen.business.book.ui.store.model;

import java.util.ArrayList;
import java.util.Map;

public class BookStoreModuleData {
    public ArrayList<BookStoreModuleItemEntity> module_list;
    public Map<String, String> channel_type;

    public ArrayList<BookStoreModuleItemEntity> getModuleList() {
        return module_list;
    }

    public Map<String, String> getChannelType() {
        return channel_type;
    }

}
