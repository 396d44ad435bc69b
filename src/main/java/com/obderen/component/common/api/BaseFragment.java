/*
 * Gives fragments the same presenter, status bar and page reporting setup as BaseActivity screens,
 * plus a visibility flag and a one-time data load. onCreateView builds the presenter, inflates the
 * subclass's view and runs the content hooks, onViewCreated styles the status bar, and onResume
 * runs onLoadFragmentData once and reports the page when the fragment counts as visible. The
 * visibility flag is set true on view creation, follows hide and show changes, and can be set from
 * outside, as BaseFragmentPagerAdapter does. postMessageEvent forwards messages to a host
 * BaseActivity.
 */
package com.obderen.component.common.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.mvp.factory.PresenterFactory;
import com.obderen.component.common.report.MobReport;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseFragment<P extends BasePresenter<? extends BaseView>> extends RxFragment implements BaseView {

    protected View mDataBindingView;
    protected P mPresenter;

    protected ImmersionBar mImmersionBar;

    protected boolean isDataBindingPrepared;
    protected boolean isDataLoaded;

    protected String mPageCode;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Also turns on options menu participation; the presenter must exist before
        // setDataBindingContentView and the hooks that may use it.
        setDataBindingPrepare();
        mDataBindingView = setDataBindingContentView(inflater, container, savedInstanceState);

        initDataBindingContent();
        initDataBindingCallback();

        // Any value given to setResumedToUser before the view was created is overwritten to true
        // here.
        setResumedToUser(true);
        isDataBindingPrepared = true;
        return mDataBindingView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Status bar setup waits until onCreateView has returned the view.
        initDataBindingToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This class never resets isDataLoaded, so onLoadFragmentData runs at most once per
        // instance even when the view is destroyed and rebuilt.
        if (!isDataLoaded) {
            isDataLoaded = true;
            onLoadFragmentData();
        }
        if(isResumedToUser()){
            onResumedToUser();
        }
    }

    @Override
    public void onDestroyView() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike BaseActivity, the presenter is detached after the framework teardown rather than
        // before it.
        detachViewFromPresenter();
    }
    protected abstract View setDataBindingContentView(LayoutInflater inflater,
                                                      ViewGroup container, Bundle savedInstanceState);

    protected void setDataBindingPrepare() {
        setHasOptionsMenu(true);
        if (mPresenter == null)
            mPresenter = PresenterFactory.create(this.getClass().getAnnotation(CreatePresenter.class), this);
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected void initDataBindingToolbar() {
        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
            // Fixed styling of white status bar, dark icons and fitted system windows, applied
            // only when a subclass overrides isImmersionBarEnabled to return true.
            mImmersionBar.fitsSystemWindows(true)
                    .statusBarColor(Color.WHITE)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void onLoadFragmentData() {

    }

    protected void initDataBindingContent() {

    }

    protected void initDataBindingCallback() {

    }

    protected void detachViewFromPresenter() {

        if (mPresenter != null) {
            mPresenter.detachViewFromPresenter();
            mPresenter = null;
        }
    }

    /**
     * Whether the fragment counts as visible to the user; it gates onResumedToUser in both
     * onResume and onHiddenChanged.
     */
    private boolean isResumedToUser = false;

    public void setResumedToUser(boolean resumedToUser) {
        this.isResumedToUser = resumedToUser;
    }

    public boolean isResumedToUser() {
        return isResumedToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden means not visible; for example, showing the fragment through a transaction passes
        // false, so the flag becomes true, the page is reported and the status bar styling is
        // applied again.
        setResumedToUser(!hidden);

        Log.e("onResume",getClass().getSimpleName() + "#onHiddenChanged==isResumedToUser==" + isResumedToUser());
        if(isResumedToUser()){
            onResumedToUser();
            if(mImmersionBar != null) {
                mImmersionBar.init();
            }
        }
    }



    /**
     * 当前Fragment用户可见
     */
    protected void onResumedToUser(){
        Log.e("onResume",getClass().getSimpleName());

        // With the defaults, both the page code and the page content passed here are null.
        MobReport.onResume(getPageCode(), getPageContent());
    }

    protected String getPageCode(){
        return mPageCode;
    }

    /**
     * 使用RxAndroid生命周期进行事件管理，解决RxJava造成内存泄漏问题
     * 仅当UI销毁的时候，才结束RxJava中耗时任务
     */
    @Override
    public <T> LifecycleTransformer<T> bindComposeDestroyEvent() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public Context getContext() {
        // Fragment returns null here while the fragment is not attached to a host.
        return super.getContext();
    }

    @Override
    public void showRequestLoading() {

    }

    @Override
    public void hideRequestLoading() {

    }

    @Override
    public boolean isRequestLoading() {
        return false;
    }

    @Override
    public boolean showRequestFail(int requestWhat, int errorCode, String errorMsg) {
        return false;
    }

    protected Map<String, Object> getPageContent( ) {
        return null;

    }

    /**
     * 接收消息事件，默认不处理
     *
     * @param what 消息标识
     * @param obj 消息信息
     * @return 事件是否已处理
     */
    public boolean onReceiveMessageEvent(int what, Object obj){
        return false;
    }

    /**
     * 分发消息到所属的Activity<br/>
     * 接收消息请在{@link BaseActivity#onReceiveMessageEvent(int, Object)}进行处理
    *
     * @param what 消息标识
     * @param obj 消息信息
     * @return 事件是否已处理
     */
    public boolean postMessageEvent(int what, Object obj){
        // A null activity when detached, or a host that is not a BaseActivity, yields false,
        // meaning not handled.
        FragmentActivity activity = getActivity();
        if(activity instanceof BaseActivity){
            return ((BaseActivity) activity).onReceiveMessageEvent(what, obj);
        }
        return false;
    }



}
