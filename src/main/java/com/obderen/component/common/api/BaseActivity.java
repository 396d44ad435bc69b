/*
 * Gives screens a shared skeleton: onCreate reads the caller's "page_from" extra and builds a
 * presenter from the subclass's @CreatePresenter annotation, lets the subclass set its layout,
 * then sets up toolbar and status bar before running the content and callback hooks. onResume and
 * onPause report the page to MobReport and the Umeng analytics agent, and onDestroy releases the
 * status bar helper and detaches the presenter before the framework teardown.
 */
package com.obderen.component.common.api;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.mvp.BaseView;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.mvp.factory.PresenterFactory;
import com.obderen.component.common.R;
import com.obderen.component.common.report.MobReport;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements BaseView {

    static {
        // Runs once when the class is loaded, before any subclass screen is created, so vector
        // drawables referenced from resources work through AppCompat in every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected ImmersionBar mImmersionBar;

    /**
     * Nothing here assigns this, so the page code sent to MobReport is null unless a subclass sets
     * it or overrides getPageCode.
     */
    protected String mPageCode;
    protected String mPageFrom;

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs before the layout is set so the presenter already exists when setDataBindingContent
        // and the later hooks use it.
        setDataBindingPrepare();

        setDataBindingContent();
        // Must follow setDataBindingContent, since it finds the toolbar with findViewById in the
        // layout just set.
        initDataBindingToolbar();
        initDataBindingContent();
        initDataBindingCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeToAgent();
    }

    protected void onResumeToAgent(){
        MobReport.onResume(getPageCode(), getPageContent());

        MobclickAgent.onResume(this);
    }

    protected String getPageCode(){
        return mPageCode;
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseToAgent();
    }

    protected void onPauseToAgent(){
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {

        onDestroyDataBinding();
        super.onDestroy();
    }

    /**
     * 接收由{@link BaseFragment#postMessageEvent(int, Object)}发送的消息事件。
     *
     * @param what 消息标识
     * @param obj 消息信息
     * @return 事件是否已处理
     */
    public boolean onReceiveMessageEvent(int what, Object obj){
        // Default is false, meaning not handled; BaseFragment.postMessageEvent returns whatever
        // this gives.
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in initDataBindingToolbar closes the screen; the item still
            // goes to super, whose answer is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setDataBindingPrepare() {
        mPageFrom = getIntent().getStringExtra("page_from");
        // A presenter already assigned before onCreate, for example by a subclass, is kept and the
        // factory is not called.
        if(mPresenter == null)
            mPresenter = PresenterFactory.create(this.getClass().getAnnotation(CreatePresenter.class), this);
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract void setDataBindingContent();

    protected  void initDataBindingToolbar(){
        // With no view of this id the result is null: an enabled immersion bar is still set up,
        // only without a title bar, and the instanceof check below skips the action bar setup.
        View toolbarView = findViewById(getSupperToolbarId());
        if(isSupperImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this)
                    .keyboardEnable(true);
            if(toolbarView != null){
                mImmersionBar.titleBar(toolbarView);
            }
            mImmersionBar.statusBarDarkFont(true, 0.3f);
            mImmersionBar.init();
        }

        if(toolbarView instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) toolbarView;
            toolbar.setTitle("");
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    protected int getSupperToolbarId(){
        return R.id.toolbar;
    }

    /**
     * 是否支持状态栏背景沉浸式设置
     * @return    true 支持， false 不支持
     */
    protected boolean isSupperImmersionBar(){
        return false;
    }

    /**
     * Has effect only after initDataBindingToolbar created mImmersionBar, which needs
     * isSupperImmersionBar to return true; init is called again to apply the new colour.
     */
    protected void setSupperImmersionBarColor(int colorId){
        if(null != mImmersionBar) {
            mImmersionBar.statusBarColor(colorId);
            mImmersionBar.init();
        }
    }

    protected  void initDataBindingContent(){

    }
    protected  void initDataBindingCallback(){

    }

    protected  void onDestroyDataBinding(){
        if(mImmersionBar != null){
            mImmersionBar.destroy();
        }

        if(mPresenter != null){
            mPresenter.detachViewFromPresenter();
            // Cleared so getPresenter returns null once the screen has been destroyed.
            mPresenter = null;
        }
    }



    /**
     * 使用RxAndroid生命周期进行事件管理，解决RxJava造成内存泄漏问题
     * 仅当UI销毁的时候，才结束RxJava中耗时任务
     */
    @Override
    public <T> LifecycleTransformer<T> bindComposeDestroyEvent() {
        // Streams composed with this transformer are ended when the activity reaches DESTROY, not
        // on pause or stop.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public Context getContext() {
        return this;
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

}
