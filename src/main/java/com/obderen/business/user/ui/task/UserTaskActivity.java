/*
 * Shows one of two task lists, chosen by the PAGE_ACTION intent extra: 0 gives the novice list and
 * any other value gives the daily list. onStart shows a loading view and asks the presenter to
 * fetch the list, which comes back through showUserTaskData or showRequestFail. A claim tap in the
 * adapter goes to the presenter's claimReward, and a successful claim comes back through
 * showTaskResultData to update that row.
 */
package com.obderen.business.user.ui.task;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivityUserTaskBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteConstant;

import java.util.ArrayList;

@Route(path = RouteConstant.USER_TASK_ACTIVITY)
@CreatePresenter(UserTaskPresenter.class)
public class UserTaskActivity extends BaseActivity<UserTaskPresenter> implements UserTaskView {
    /**
     * Set in setDataBindingContent and used by every later step, so the layout must be inflated
     * before any of them.
     */
    private ActivityUserTaskBinding mBinding;
    /**
     * 0 selects novice tasks and anything else selects daily tasks. The same value picks the
     * title, the page code and the request URL.
     */
    private int mPageAction;
    private UserTaskAdapter mTaskAdapter;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        // Read here so that mPageAction and the inherited mPageCode are set before
        // initDataBindingContent uses them for the title and the adapter.
        mPageAction = getIntent().getIntExtra(RouteConstant.PAGE_ACTION, 0);
        mPageCode = mPageAction == 0 ? "USER_TASK_NOVICE" : "USER_TASK_DAILY";
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_task);
    }

    @Override
    protected void initDataBindingContent() {
        mBinding.title.setText(mPageAction == 0 ? "新手任务" : "日常任务");
        mBinding.rvUserTask.setLayoutManager(new LinearLayoutManager(this));
        mTaskAdapter = new UserTaskAdapter(this, mPageCode,
                (category, rewardId, position) -> getPresenter().claimReward(position, rewardId));
        mBinding.rvUserTask.setAdapter(mTaskAdapter);
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        // Retrying repeats the same fetch as onStart for the current page action.
        mBinding.uiContentLayout.setOnErrorRetryListener(view -> {
            mBinding.uiContentLayout.showLoadingView();
            getPresenter().fetchUserTaskData(mPageAction);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBinding.uiContentLayout.showLoadingView();
        // Runs on every start, so returning from the reader, login or recharge screens reloads the
        // task progress.
        getPresenter().fetchUserTaskData(mPageAction);
    }

    @Override
    public void showUserTaskData(ArrayList<UserTaskData> arrayData) {
        // An empty response shows the empty view instead of handing the adapter an empty list.
        if (arrayData.size() == 0) {
            mBinding.uiContentLayout.showEmptyView();
            mBinding.uiContentLayout.setEmptyTips("任务内容为空");
        } else {
            mBinding.uiContentLayout.hideDecorView();
            mTaskAdapter.setData(arrayData);
        }
    }

    @Override
    public void showTaskResultData(int position, int rewardId) {
        // Guards against a claim result that arrives before initDataBindingContent has created the
        // adapter.
        if (mTaskAdapter != null) {
            mTaskAdapter.notifyResultData(position, rewardId);
        }
    }

    @Override
    public boolean showRequestFail(int type, int errorCode, String errorMsg) {
        // Any fetch failure replaces the content with the error view, whose retry listener fetches
        // again.
        mBinding.uiContentLayout.showErrorView();
        return false;
    }
}
