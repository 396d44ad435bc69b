/*
 * Screen where the user picks a boy or girl reading taste, reached either from app launch (guide
 * mode) or from elsewhere. setDataBindingPrepare sets the mode and page code, and the later hooks
 * read them. A click updates the highlight at once and asks GuidePresenter to save the taste. On
 * success, showUserReadTaste caches it, opens the main screen in guide mode, and closes this
 * screen.
 */
package com.obderen.business.launch.ui.guide;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.launch.R;
import com.obderen.business.launch.databinding.ActivityGuideBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;

/**
 * 引导Activity
 */
@Route(path = RouteConstant.LAUNCH_GUIDE_ACTIVITY)
@CreatePresenter(GuidePresenter.class)
public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideView {
    private ActivityGuideBinding mBinding;
    private boolean isGuide;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        // Guide mode holds only when the page came from "APP_LAUNCHER"; the page code is then
        // "APP_GUIDE", otherwise "USER_TASTE".
        isGuide = TextUtils.equals("APP_LAUNCHER", mPageFrom);
        mPageCode = isGuide ? "APP_GUIDE" : "USER_TASTE";
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
    }

    @Override
    protected void initDataBindingContent() {
        if (isGuide) {
            // Guide mode hides the toolbar and uses a white immersion bar instead.
            mBinding.toolbar.setVisibility(View.GONE);
        }

        // A stored taste of 1 preselects girl; any other value, including 0, preselects boy.
        onReadTasteChanged(UserConfigManager.getInstance().getUserReadTaste() == 1);

        mBinding.llGuideBoy.setOnClickListener(v -> {
            // The highlight changes before the request returns.
            onReadTasteChanged(false);
            getPresenter().changeReadTaste(getPageCode(), 0);
        });

        mBinding.llGuideGirl.setOnClickListener(v -> {
            onReadTasteChanged(true);
            getPresenter().changeReadTaste(getPageCode(), 1);
        });
    }

    @Override
    protected void initDataBindingToolbar() {
        if (isGuide) {
            super.setSupperImmersionBarColor(R.color.color_white);
        } else {
            super.initDataBindingToolbar();
        }
    }

    /**
     * The boy and girl views always get opposite selected states.
     */
    private void onReadTasteChanged(boolean isGirl) {
        mBinding.tvBoyGuide.setSelected(!isGirl);
        mBinding.llGuideBoy.setSelected(!isGirl);

        mBinding.tvGirlGuide.setSelected(isGirl);
        mBinding.llGuideGirl.setSelected(isGirl);
    }

    @Override
    public void showUserReadTaste(int readTaste) {
        // This runs only after the server accepted the choice, so the flag and cached taste match
        // what was sent.
        PreferencesUtils.putBoolean(SupplierConstant.GUIDE_READ_TYPE, true);
        UserConfigManager.getInstance().updateReadType(readTaste);

        if (isGuide) {
            RouteClient.getInstance().navToMain(this, getPageCode(), null);
        }
        finish();
    }

    @Override
    public boolean showRequestFail(int reqType, int code, String msg) {
        return false;
    }
}
