/*
 * Holds one channel's numeric id and name, returned unchanged by the two getters.
 */
package com.obderen.business.book.ui.store.model;

public class BookStoreChannelData {
    public int channel_id;
    public String channel_name;

    public int getChannelId() {
        return channel_id;
    }

    public String getChannelName() {
        return channel_name;
    }
}
