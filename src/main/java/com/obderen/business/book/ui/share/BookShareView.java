/*
 * Callback through which BookSharePresenter delivers fetched share content and the target platform
 * to the dialog.
 */
package com.obderen.business.book.ui.share;

import com.obderen.component.base.mvp.BaseView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface BookShareView extends BaseView {

    void showShareAction(BookShareEntity shareEntity, SHARE_MEDIA share_media);

}
