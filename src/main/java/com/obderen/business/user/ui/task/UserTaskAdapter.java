/*
 * Binds each task to a row showing its name, description, reward, progress and a status button.
 * The button reads the task's status when tapped. Status 0 sends the user off to do the task
 * according to its category, 1 forwards a reward claim through ReportCallback, and 2 only shows a
 * toast. After a successful claim, notifyResultData changes that task's status in the shared list
 * and redraws every row.
 */
package com.obderen.business.user.ui.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.user.R;
import com.obderen.component.base.utils.ActivityStackAgent;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.SupplierApplication;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.rxbus.RxEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserTaskAdapter extends RecyclerView.Adapter<UserTaskAdapter.TaskViewHolder> {
    private Context mContext;
    private String mPageCode;
    /**
     * Holds the caller's list as given. notifyResultData changes its elements in place.
     */
    private List<UserTaskData> mData;
    private ReportCallback mReportCallback;

    public UserTaskAdapter(Context context, String pageCode, ReportCallback callback) {
        mContext = context;
        mPageCode = pageCode;
        mReportCallback = callback;
    }

    public void setData(List<UserTaskData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<UserTaskData> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so the adapter can be attached before setData is called.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_task, parent, false);
        return new TaskViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        UserTaskData data = mData.get(position);

        holder.tvTitle.setText(data.getTaskName());
        holder.tvSubtitle.setText(data.getTaskDescription());
        // getTaskAward falls back to 0 when the task has no content, so the reward text still
        // renders.
        holder.tvCoupon.setText(String.format("%s阅读券", data.getTaskAward()));

        holder.tvProgress.setText(String.format("已完成%s/%s", data.getFinishTimes(), data.getTaskTimes()));
        // The progress counter only shows for tasks that repeat. For example, 1 of 3 done gives
        // "已完成1/3", while a task with task_times 1 hides it.
        holder.tvProgress.setVisibility(data.getTaskTimes() > 1 ? View.VISIBLE : View.GONE);

        // status: 0 = to do, 1 = reward claimable, 2 = claimed
        if (data.getTaskStatus() == 2) {
            holder.tvStatus.setText("已领取");
            holder.tvStatus.setTextColor(0xFF999999);
            holder.tvStatus.setBackgroundResource(R.drawable.btn_user_task_complete);
        } else if (data.getTaskStatus() == 1) {
            holder.tvStatus.setText("领取");
            holder.tvStatus.setTextColor(0xFFFFFFFF);
            holder.tvStatus.setBackgroundResource(R.drawable.btn_user_task_get);
        } else {
            holder.tvStatus.setText(data.getTaskButton());
            holder.tvStatus.setTextColor(0xFFFF5858);
            holder.tvStatus.setBackgroundResource(R.drawable.btn_user_task_status);
        }

        // The status is read when the button is tapped, not when the row is bound, so a change
        // made by notifyResultData takes effect on the next tap. The captured position stays valid
        // because both setData and notifyResultData rebind every row.
        holder.tvStatus.setOnClickListener(v -> {
            if (data.getTaskStatus() == 0) {
                doTask(data.getTaskCategory(), data);
            } else if (data.getTaskStatus() == 1) {
                completeTask(position, data.getTaskCategory(), data.getRewardId());
            } else {
                ToastUtils.showToast(SupplierApplication.getInstance(), "今日任务已完成,请你明日再来!");
            }
        });
    }

    private void doTask(String category, UserTaskData data) {
        // A category that matches no case leaves the tap with no effect.
        switch (category) {
            case "CUMULATIVE_READ":
            case "READ_BOOK":
            case "READ_DURATION": {
                // no specific book: post an event and close this page
                if (TextUtils.isEmpty(data.getBookId())) {
                    EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_SHELF_EVENT));
                    ActivityStackAgent.getInstance().finishLastActivity();
                    return;
                }
                // With a book but no chapter, the tap opens the book detail page. With both, it
                // opens the reader at that chapter. Each path reports a click first.
                if (TextUtils.isEmpty(data.getChapterId())) {
                    BookEntity bookEntity = new BookEntity();
                    bookEntity.setBookId(data.getBookId());
                    reportClickEvent("BOOK_DETAIL", "DETAIL", data);
                    RouteClient.getInstance().gotoBookDetail(mContext, bookEntity, mPageCode);
                } else {
                    BookRecordEntity recordEntity = new BookRecordEntity()
                            .setBookId(data.getBookId())
                            .setBookChapterId(data.getChapterId());
                    reportClickEvent("BOOK_READER", "READ", data);
                    RouteClient.getInstance().gotoBookReader(mContext, recordEntity, mPageCode);
                }
                break;
            }
            case "LOGIN":
                // A user who is already logged in gets a toast instead of the login screen.
                if (UserConfigManager.getInstance().isLogin()) {
                    ToastUtils.showToast(mContext, "当前已登录");
                } else {
                    RouteClient.getInstance().gotoLogin(mContext, "");
                }
                break;
            case "RECHARGE_WELFARE":
            case "RECHARGE":
                RouteClient.getInstance().gotoRecharge(mContext, "");
                break;
            // Mirrors the reading case without a book: it posts an event for the store tab and
            // closes the top activity.
            case "COIN_CONSUME":
                EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_STORE_EVENT));
                ActivityStackAgent.getInstance().finishLastActivity();
                break;
        }
    }

    /**
     * pageCode here names the destination page, while mPageCode names this task page as the
     * source. The chapter goes through addNullableParams because the book detail path has no
     * chapter.
     */
    private void reportClickEvent(String pageCode, String actionValue, UserTaskData data) {
        MobReport.createClick(mPageCode, pageCode)
                .setActionValue(actionValue)
                .addParams("reward_id", data.getRewardId())
                .addParams("book_id", data.getBookId())
                .addNullableParams("chapter_id", data.getChapterId())
                .report();
    }

    private void completeTask(int position, String taskCategory, int rewardId) {
        // With no callback, tapping a claimable task does nothing.
        if (mReportCallback != null) {
            mReportCallback.reportTask(taskCategory, rewardId, position);
        }
    }

    public void notifyResultData(int position, int rewardId) {
        if (mData != null && position < mData.size()) {
            UserTaskData data = mData.get(position);
            // finish_times is not updated locally, so this uses the counts from the last fetch.
            // For example, with task_times 3 and finish_times 1 the status goes back to 0 (to do),
            // and with task_times 3 and finish_times 3 it becomes 2 (claimed). A single-use task
            // always becomes 2.
            data.setTaskStatus(data.getTaskTimes() == 1 || data.getTaskTimes() == data.getFinishTimes() ? 2 : 0);
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the five text views once per inflated row so that binding does not search the
     * layout again.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvSubtitle;
        private TextView tvCoupon;
        private TextView tvStatus;
        private TextView tvProgress;

        TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_user_task_name);
            tvSubtitle = itemView.findViewById(R.id.tv_user_task_desc);
            tvCoupon = itemView.findViewById(R.id.tv_user_task_coupon);
            tvStatus = itemView.findViewById(R.id.tv_user_task_status);
            tvProgress = itemView.findViewById(R.id.tv_user_task_progress);
        }
    }

    /**
     * Called with the task's category, reward id and adapter position when a claimable task is
     * tapped.
     */
    public interface ReportCallback {
        void reportTask(String taskCategory, int rewardId, int position);
    }
}
