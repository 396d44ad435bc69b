/*
 * Callbacks the feedback presenter uses: image uploaded, feedback sent.
 */
package com.obderen.business.user.ui.feedback;

import com.obderen.component.base.mvp.BaseView;

public interface UserFeedbackView extends BaseView {
    void showImageUploaded(String url);

    void showFeedback();
}
