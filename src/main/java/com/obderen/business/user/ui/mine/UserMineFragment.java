/*
 * Builds the Mine tab by hand from fragment_user_mine with findViewById, keeping the five views
 * that change in fields and wiring every row to a RouteClient destination. Each time the tab is
 * shown, onResumedToUser draws from UserConfigManager, then asks the presenter for fresh data. On
 * success the presenter stores that data and calls showUserInfo again, so the screen is drawn
 * twice when the refresh works. showUserInfo takes no arguments and reads only from
 * UserConfigManager.
 */
package com.obderen.business.user.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.user.R;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.widget.LoadImage;

/**
 * 我的：头像、昵称、ID和余额，未登录时显示登录；每一行进入一个用户页面
 */
@Route(path = RouteConstant.USER_MINE_FRAGMENT)
@CreatePresenter(UserMinePresenter.class)
public class UserMineFragment extends BaseFragment<UserMinePresenter> implements UserMineView {

    /**
     * These view fields are set only in setDataBindingContentView, so showUserInfo must not run
     * before it.
     */
    private LoadImage mAvatarView;
    private TextView mNameView;
    private TextView mIdView;
    private TextView mBalanceView;
    private TextView mLoginView;

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_user_mine, container, false);
        mAvatarView = rootView.findViewById(R.id.iv_user_mine_avatar);
        mNameView = rootView.findViewById(R.id.tv_user_mine_name);
        mIdView = rootView.findViewById(R.id.tv_user_mine_id);
        mBalanceView = rootView.findViewById(R.id.tv_user_mine_balance);
        mLoginView = rootView.findViewById(R.id.tv_user_mine_login);

        // One RouteClient instance is fetched once and captured by every click handler below.
        RouteClient route = RouteClient.getInstance();
        mLoginView.setOnClickListener(v -> route.gotoLogin(getContext(), getPageCode()));
        // The header and the profile row open the same user info page.
        rootView.findViewById(R.id.ll_user_mine_header).setOnClickListener(v -> route.gotoUserInfo(getContext()));
        rootView.findViewById(R.id.layout_user_mine_profile).setOnClickListener(v -> route.gotoUserInfo(getContext()));
        rootView.findViewById(R.id.layout_user_mine_recharge).setOnClickListener(v -> route.gotoRecharge(getContext(), ""));
        rootView.findViewById(R.id.layout_user_mine_sign).setOnClickListener(v -> route.gotoSign(getContext()));
        // The task page takes a tab index: 0 here for novice tasks, and 1 on the next line for
        // daily tasks.
        rootView.findViewById(R.id.layout_user_mine_novice_task).setOnClickListener(v -> route.gotoTask(getContext(), 0));
        rootView.findViewById(R.id.layout_user_mine_daily_task).setOnClickListener(v -> route.gotoTask(getContext(), 1));
        rootView.findViewById(R.id.layout_user_mine_record).setOnClickListener(v -> route.gotoReadingRecord(getContext()));
        rootView.findViewById(R.id.layout_user_mine_taste).setOnClickListener(v -> route.navToGuide(getContext(), getPageCode()));
        rootView.findViewById(R.id.layout_user_mine_feedback).setOnClickListener(v -> route.gotoFeedback(getContext(), getPageCode()));
        rootView.findViewById(R.id.layout_user_mine_setting).setOnClickListener(v -> route.gotoSetting(getContext(), getPageCode()));
        return rootView;
    }

    @Override
    protected String getPageCode() {
        return "USER_MINE";
    }

    /**
     * Shows the stored user at once, then refreshes it from the server, each time the tab comes
     * into view (also on return from login, settings or recharge).
     */
    @Override
    protected void onResumedToUser() {
        super.onResumedToUser();
        showUserInfo();
        getPresenter().fetchUserInfo();
    }

    @Override
    public void showUserInfo() {
        UserConfigManager user = UserConfigManager.getInstance();
        mAvatarView.loadImageUrl(user.getUserAvatar());
        mNameView.setText(user.getNameNotNull());
        mIdView.setText("ID：" + user.getUserId());
        // The coin and coupon counts fill the two %s slots; for example, 120 and 3 give "书币 120
        // 阅读券 3".
        mBalanceView.setText(String.format("书币 %s  阅读券 %s", user.getCoin(), user.getCoupons()));
        // The login entry shows only while the user is not logged in.
        mLoginView.setVisibility(user.isLogin() ? View.GONE : View.VISIBLE);
    }
}
