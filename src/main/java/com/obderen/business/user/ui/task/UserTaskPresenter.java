/*
 * Sends two requests. One is a GET of the novice or daily task list, chosen by pageAction with 0
 * meaning novice. The other is a POST that claims a reward by its id. Results reach the view only
 * while getView() is non-null. A fetch failure is passed to showRequestFail with type 0.
 */
package com.obderen.business.user.ui.task;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.util.ArrayList;

public class UserTaskPresenter extends BasePresenter<UserTaskView> {
    public void fetchUserTaskData(int pageAction) {
        String taskUrl = pageAction == 0 ? "api/v1/task/novice" : "api/v1/task/daily";
        RxHttp.get(taskUrl).compose(getComposeView())
                .execute(UserTaskData.class, new ResponseArrayCallback<UserTaskData>() {
                    @Override
                    public void onSuccess(ArrayList<UserTaskData> data) {
                        if (getView() != null) {
                            getView().showUserTaskData(data);
                        }
                    }

                    @Override
                    public boolean onFail(int errorCode, String errorMsg) {
                        // The view's return value is passed back as the callback's result.
                        return showRequestFail(0, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Position and rewardId are not sent beyond the reward id parameter. They are carried through
     * to the success callback so the view can update that row. The response body is ignored.
     */
    public void claimReward(int position, int rewardId) {
        RxHttp.post("api/v1/task/reward/claim")
                .addParams("reward_id", String.valueOf(rewardId))
                .compose(getComposeView())
                .execute(String.class, new ResponseDataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Both the row update and the success toast are skipped when the view has
                        // gone.
                        if (getView() != null) {
                            getView().showTaskResultData(position, rewardId);
                            ToastUtils.showToast(getContext(), "领取奖励成功");
                        }
                    }
                });
    }
}
