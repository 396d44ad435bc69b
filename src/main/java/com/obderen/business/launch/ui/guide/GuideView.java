/*
 * Callback GuidePresenter uses to return the taste the server accepted.
 */
package com.obderen.business.launch.ui.guide;

import com.obderen.component.base.mvp.BaseView;

public interface GuideView extends BaseView {
    void showUserReadTaste(int readTaste);
}
