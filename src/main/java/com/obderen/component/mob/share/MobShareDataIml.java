/*
 * Supplies the title, description, link and icon strings for one share.
 */
package com.obderen.component.mob.share;

/**
 * 分享内容：标题、描述、链接、图标
 */
public interface MobShareDataIml {

    String getShareTitle();

    String getShareDescription();

    String getShareUrl();

    String getShareIcon();
}
