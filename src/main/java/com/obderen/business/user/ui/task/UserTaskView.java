/*
 * Callbacks the presenter uses to deliver the task list and a successful reward claim to the
 * screen.
 */
package com.obderen.business.user.ui.task;

import com.obderen.component.base.mvp.BaseView;

import java.util.ArrayList;

public interface UserTaskView extends BaseView {
    void showUserTaskData(ArrayList<UserTaskData> data);

    void showTaskResultData(int position, int rewardId);
}
