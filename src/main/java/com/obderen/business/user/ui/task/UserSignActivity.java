/*
 * Daily sign-in screen. Every onStart shows a loading view and asks UserSignPresenter for the sign
 * data. showUserSignData then fills the counters, the button label and a four-column grid of seven
 * day cells, and stores isSign and signInData. The button either signs in, which comes back
 * through onSignIn and marks the next cell, or, once signed, opens the book named in signInData,
 * or returns to the shelf when there is no book. A failed fetch shows the error view, whose retry
 * repeats the fetch.
 */
package com.obderen.business.user.ui.task;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivityUserSignBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ActivityStackAgent;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.entity.BookRecordEntity;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;

import org.greenrobot.eventbus.EventBus;

@Route(path = RouteConstant.USER_SIGN_ACTIVITY)
@CreatePresenter(UserSignPresenter.class)
public class UserSignActivity extends BaseActivity<UserSignPresenter>
        implements UserSignView {

    private UserSignAdapter mSignAdapter;
    private ActivityUserSignBinding mBinding;
    /**
     * Holds the book and chapter for the post-sign destination; both showUserSignData and onSignIn
     * replace it.
     */
    private UserSignInData signInData;
    /**
     * Chooses the button's action: false signs in, true navigates.
     */
    private boolean isSign;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_sign);
    }

    @Override
    protected void initDataBindingContent() {
        mSignAdapter = new UserSignAdapter();
        // Four columns put days one to four in the first row and days five to seven in the second;
        // SignGridItemDecoration sets offsets for exactly those seven positions.
        mBinding.rvUserSign.setLayoutManager(new GridLayoutManager(this, 4));
        mBinding.rvUserSign.addItemDecoration(new SignGridItemDecoration());
        mBinding.rvUserSign.setAdapter(mSignAdapter);
        mBinding.tvUserSign.setOnClickListener(v -> signInPrize());
    }

    private void signInPrize() {
        // When signed but with no sign data or no book id, it posts BOOK_SHELF_EVENT and finishes
        // the top activity on the stack.
        if (isSign) {
            if (signInData == null || signInData.getBookId() == null) {
                EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_SHELF_EVENT));
                ActivityStackAgent.getInstance().finishLastActivity();
                return;
            }

            // A null or empty chapter id opens book detail; otherwise the reader opens at that
            // chapter. Both paths report a click first.
            if (TextUtils.isEmpty(signInData.getChapterId())) {
                BookEntity bookEntity = new BookEntity();
                bookEntity.setBookId(signInData.getBookId());
                reportClickEvent("BOOK_DETAIL", "DETAIL", signInData);
                RouteClient.getInstance().gotoBookDetail(this, bookEntity, getPageCode());
            } else {
                BookRecordEntity recordEntity = new BookRecordEntity()
                        .setBookId(signInData.getBookId())
                        .setBookChapterId(signInData.getChapterId());
                reportClickEvent("BOOK_READER", "READ", signInData);
                RouteClient.getInstance().gotoBookReader(this, recordEntity, getPageCode());
            }
        } else {
            getPresenter().signIn();
        }
    }

    /**
     * Click report under this page's code. chapter_id goes through addNullableParams because it is
     * null or empty on the detail path.
     */
    private void reportClickEvent(String actionCode, String value, UserSignInData signInData) {
        MobReport.createClick(mPageCode, actionCode)
                .setActionValue(value)
                .addParams("book_id", signInData.getBookId())
                .addNullableParams("chapter_id", signInData.getChapterId()).report();
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> {
            mBinding.uiContentLayout.showLoadingView();
            getPresenter().fetchSignData();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the reader or the detail screen reloads the
        // counts and the grid.
        mBinding.uiContentLayout.showLoadingView();
        getPresenter().fetchSignData();
    }

    @Override
    public void showUserSignData(UserSignData data) {
        // hideDecorView removes the loading or error view shown before the fetch.
        mBinding.uiContentLayout.hideDecorView();
        isSign = data.isSign();
        signInData = data.getSignInfo();
        mBinding.tvUserSignDay.setText(String.valueOf(data.getSignDay()));
        mBinding.tvUserSignCoupon.setText(String.valueOf(data.getSignCoupons()));
        // The label depends only on isSign, and the grid comes from getSignList, which builds
        // seven cells from sign_info.
        mBinding.tvUserSign.setText(isSign ? "已抽奖" : "立即签到");
        mSignAdapter.setData(data.getSignList());
    }

    @Override
    public void onSignIn(UserSignInData data) {
        // Updates locally instead of refetching: the button label flips and the adapter marks the
        // first unsigned cell.
        isSign = true;
        signInData = data;
        mBinding.tvUserSign.setText("已抽奖");
        if (mSignAdapter != null) mSignAdapter.notifySign();
    }

    @Override
    protected String getPageCode() {
        return "USER_SIGN";
    }

    @Override
    public boolean showRequestFail(int type, int code, String msg) {
        // Shows the error view, whose retry listener refetches the data.
        mBinding.uiContentLayout.showErrorView();
        return false;
    }

    /**
     * Sets per-cell horizontal offsets by adapter position. In row one, the outer edges get 0 and
     * the inner gaps pair dp_12 with dp_4, dp_7 with dp_7, and dp_4 with dp_12. In row two,
     * positions 4 to 6 get growing left offsets with negative right offsets, which shifts each
     * cell right; position 4, for example, has dp_45 on the left and minus dp_35 on the right. Any
     * other position, including RecyclerView.NO_POSITION (-1), gets zero.
     */
    public static class SignGridItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            Resources resources = view.getContext().getResources();
            int position = parent.getChildAdapterPosition(view);
            int paddingLeft;
            int paddingRight;
            if (position == 0) {
                paddingLeft = 0;
                paddingRight = (int) resources.getDimension(R.dimen.dp_12);
            } else if (position == 1) {
                paddingLeft = (int) resources.getDimension(R.dimen.dp_4);
                paddingRight = (int) resources.getDimension(R.dimen.dp_7);
            } else if (position == 2) {
                paddingLeft = (int) resources.getDimension(R.dimen.dp_7);
                paddingRight = (int) resources.getDimension(R.dimen.dp_4);
            } else if (position == 3) {
                paddingLeft = (int) resources.getDimension(R.dimen.dp_12);
                paddingRight = 0;
            } else if (position == 4) {
                paddingLeft = (int) resources.getDimension(R.dimen.dp_45);
                paddingRight = -(int) resources.getDimension(R.dimen.dp_35);
            } else if (position == 5) {
                paddingLeft = (int) resources.getDimension(R.dimen.dp_50);
                paddingRight = -(int) resources.getDimension(R.dimen.dp_40);
            } else if (position == 6) {
                paddingLeft = (int) resources.getDimension(R.dimen.dp_55);
                paddingRight = -(int) resources.getDimension(R.dimen.dp_45);
            } else {
                paddingLeft = 0;
                paddingRight = 0;
            }

            outRect.set(paddingLeft, 0, paddingRight, 0);
        }
    }
}
