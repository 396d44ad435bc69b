/*
 * Share payload returned by the book share request, with public fields filled from the response
 * and exposed through MobShareDataIml. The dialog uses title, desc, shareUrl and shareIcon as the
 * link's title, description, address and thumbnail.
 */
package com.obderen.business.book.ui.share;

import com.obderen.component.mob.share.MobShareDataIml;

public class BookShareEntity implements MobShareDataIml {

    public String title;
    public String shareIcon;
    public String shareUrl;
    public String desc;

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareDescription() {
        return desc;
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public String getShareIcon() {
        return shareIcon;
    }
}
