/*
 * Shows one paged list, either recharge records or purchase records, chosen by the page_action
 * argument. onLoadFragmentData creates the matching adapter and asks the presenter for page 1. The
 * presenter answers through showRechargeRecordData or showPurchaseRecordData, or through
 * showRequestFail on error. mPage is the shared state: refresh resets it to 1, load-more raises it
 * before asking, and a failed later page lowers it again. The show methods use it to tell a first
 * page, which replaces the list, from a later one, which is appended.
 */
package com.obderen.business.payment.ui.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.payment.R;
import com.obderen.business.payment.databinding.ActivityRechargeRecordBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@CreatePresenter(PaymentRecordPresenter.class)
public class PaymentRecordFragment extends BaseFragment<PaymentRecordPresenter> implements
    RechargeRecordView, OnRefreshListener, OnLoadMoreListener {

    private ActivityRechargeRecordBinding mBinding;

    /**
     * Set in onLoadFragmentData to one of the two nested adapters; the show and fail methods use
     * it, so that call must come first.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * 0 means recharge records; any other value means purchase records. obtain puts it in the
     * arguments, which are read back in setDataBindingPrepare.
     */
    private int mPageAction;

    /**
     * mPage counts from 1 and names the last page asked for; mLimit is the page size, and a page
     * shorter than it ends load-more.
     */
    private int mPage = 1;
    private int mLimit = 30;

    /**
     * mPageAction goes into the arguments, so a fragment that the system recreates keeps its page.
     */
    public static PaymentRecordFragment obtain(int pageAction) {
        PaymentRecordFragment recordFragment = new PaymentRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_action", pageAction);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        mPageAction = getArguments().getInt("page_action");
    }

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and then bound, so mBinding gives typed access to this
        // layout's views.
        View view = inflater.inflate(R.layout.activity_recharge_record, null);
        mBinding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected void initDataBindingContent() {
        mBinding.refreshLayout.setOnRefreshListener(this);
        // The error view only appears after a first-page failure, so mPage is 1 here and the retry
        // starts the list over.
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> {
            mBinding.uiContentLayout.showLoadingView();
            if (mPageAction == 0) {
                getPresenter().fetchRechargeRecordData(mPage, mLimit);
            } else {
                getPresenter().fetchPurchaseRecordData(mPage, mLimit);
            }
        });

        mBinding.rvRechargeRecord.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Only a failure on the first page replaces the content with the error view and returns true.
     * A later page returns false, so the loaded list stays visible, and its footer offers to ask
     * for that page again.
     */
    @Override
    public boolean showRequestFail(int requestType, int code, String msg) {
        // A running pull-to-refresh animation is stopped whichever page failed.
        finishRefresh();
        if (mPage > 1) {
            // This undoes the increment from onLoadMore, so the next load-more asks for the same
            // page. For example, if page 3 fails, mPage goes back to 2 and the retry asks for page
            // 3.
            mPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
            return false;
        }
        mBinding.uiContentLayout.showErrorView();
        return true;
    }

    @Override
    protected void onLoadFragmentData() {
        if (mPageAction == 0) {
            mPageCode = "RECHARGE_RECORD";

            mAdapter = new RechargeRecordAdapter(null);
            // The assignment inside the call resets paging, so each load starts from the first
            // page.
            getPresenter().fetchRechargeRecordData(mPage = 1, mLimit);
        } else {
            mPageCode = "USER_PURCHASE_RECORD";

            mAdapter = new PurchaseRecordAdapter(null);
            getPresenter().fetchPurchaseRecordData(mPage = 1, mLimit);
        }

        // Load-more is wired only once the adapter exists; each show method then turns it on or
        // off per page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mBinding.rvRechargeRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvRechargeRecord.setAdapter(mAdapter);

        // The loading view stays until a show method or showRequestFail replaces it.
        mBinding.uiContentLayout.showLoadingView();
    }

    @Override
    public void showRechargeRecordData(List<RechargeRecordData> list) {
        // Page 1 comes from a first load or a refresh, so it replaces the list; an empty first
        // page shows the empty view instead.
        if (mPage == 1) {
            if (list.size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
            } else {
                mBinding.uiContentLayout.hideDecorView();
            }
            mAdapter.setNewInstance(list);
        } else {
            mBinding.uiContentLayout.hideDecorView();
            // Later pages are appended, and loadMoreComplete resets the footer so it can load the
            // next page.
            mAdapter.addData(list);
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Only a full page keeps load-more on. With mLimit 30, a page of 30 items keeps it on,
        // while 12 items turn it off.
        mAdapter.getLoadMoreModule().setEnableLoadMore(list.size() == mLimit);
        finishRefresh();
    }

    @Override
    public void showPurchaseRecordData(List<PurchaseRecordData.ItemData> list) {
        if (mPage == 1) {
            if (list.size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
            } else {
                mBinding.uiContentLayout.hideDecorView();
            }
            mAdapter.setNewInstance(list);
        } else {
            mBinding.uiContentLayout.hideDecorView();
            mAdapter.addData(list);
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // This uses the same rule as the recharge list: only a page of exactly mLimit items leaves
        // load-more enabled.
        mAdapter.getLoadMoreModule().setEnableLoadMore(list.size() == mLimit);
        finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mPageAction == 0) {
            // Refresh restarts at page 1, so the answer replaces the list instead of being
            // appended.
            getPresenter().fetchRechargeRecordData(mPage = 1, mLimit);
        } else {
            getPresenter().fetchPurchaseRecordData(mPage = 1, mLimit);
        }
    }

    @Override
    public void onLoadMore() {
        if (mPageAction == 0) {
            // The pre-increment means mPage already names the page being fetched when the answer
            // comes back, which is how the show methods know to append.
            getPresenter().fetchRechargeRecordData(++mPage, mLimit);
        } else {
            getPresenter().fetchPurchaseRecordData(++mPage, mLimit);
        }
    }

    public void finishRefresh() {
        if (mBinding.refreshLayout.isRefreshing()) {
            // The argument 0 ends the animation with no delay; the isRefreshing check skips the
            // call when no pull is under way.
            mBinding.refreshLayout.finishRefresh(0);
        }
    }

    /**
     * Each purchase row shows the book, chapter and time, with coin and ticket amounts prefixed by
     * a minus sign; an amount of 0 or less is hidden.
     */
    static class PurchaseRecordAdapter extends BaseQuickAdapter<PurchaseRecordData.ItemData, BaseViewHolder> implements LoadMoreModule {

        PurchaseRecordAdapter(List<PurchaseRecordData.ItemData> data) {
            super(R.layout.item_purchase_record, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PurchaseRecordData.ItemData itemData) {
            holder.setText(R.id.tv_record_name, itemData.getBookName())
                .setText(R.id.tv_record_content, itemData.getChapterName())
                .setText(R.id.tv_record_time, itemData.getCreatedTime())
                .setText(R.id.tv_record_coin, "-" + itemData.getCoinNum() + "书币")
                .setText(R.id.tv_record_coupon, "-" + itemData.getTicketNum() + "阅读券");

            holder.getView(R.id.tv_record_coin).setVisibility(itemData.getCoinNum() > 0 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv_record_coupon).setVisibility(itemData.getTicketNum() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The row title depends on type. Types 1 and 3, and any type other than 1, 2 or 3, show coin
     * and ticket amounts with a plus sign. Type 2 shows a VIP label and the day count.
     */
    static class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordData, BaseViewHolder> implements LoadMoreModule {

        RechargeRecordAdapter(List<RechargeRecordData> data) {
            super(R.layout.item_recharge_record, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RechargeRecordData paymentRecord) {

            boolean hideZeroAmounts = false;

            if (paymentRecord.getType() == 1) {
                holder.setText(R.id.tv_record_name, "签到")
                    .setText(R.id.tv_record_time, paymentRecord.getCreatedTime())
                    .setText(R.id.tv_record_coin, "+" + paymentRecord.getCoin() + "书币")
                    .setText(R.id.tv_record_coupon, "+" + paymentRecord.getTicket() + "阅读券");

                hideZeroAmounts = true;
            } else if (paymentRecord.getType() == 2) {
                holder.setText(R.id.tv_record_name, "VIP充值")
                    .setText(R.id.tv_record_time, paymentRecord.getCreatedTime())
                    .setText(R.id.tv_record_coin, "VIP")
                    .setText(R.id.tv_record_coupon, paymentRecord.getVipDays() + "天");
            } else if (paymentRecord.getType() == 3) {
                holder.setText(R.id.tv_record_name, "任务")
                    .setText(R.id.tv_record_time, paymentRecord.getCreatedTime())
                    .setText(R.id.tv_record_coin, "+" + paymentRecord.getCoin() + "书币")
                    .setText(R.id.tv_record_coupon, "+" + paymentRecord.getTicket() + "阅读券");
                hideZeroAmounts = true;
            } else {
                holder.setText(R.id.tv_record_name, "充值")
                    .setText(R.id.tv_record_time, paymentRecord.getCreatedTime())
                    .setText(R.id.tv_record_coin, "+" + paymentRecord.getCoin() + "书币")
                    .setText(R.id.tv_record_coupon, "+" + paymentRecord.getTicket() + "阅读券");
                hideZeroAmounts = true;
            }

            // VIP rows (hideZeroAmounts false) always show both labels. Other rows hide an amount of 0.
            holder.getView(R.id.tv_record_coin).setVisibility(!hideZeroAmounts || paymentRecord.getCoin() > 0 ? View.VISIBLE : View.GONE);
            holder.getView(R.id.tv_record_coupon).setVisibility(!hideZeroAmounts || paymentRecord.getTicket() > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
