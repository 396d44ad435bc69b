/*
 * Lets a presenter reach its view through a weak reference, so it never keeps a destroyed view
 * alive; attach sets the reference, detach drops it, and each helper checks the view first, doing
 * nothing or returning null or false once it is gone.
 */
package com.obderen.component.base.mvp;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> {
    private WeakReference<V> mViewReference;

    public void attachViewToPresenter(V view) {
        this.mViewReference = new WeakReference<>(view);
    }

    /**
     * Presenter就绪
     */
    protected void start() {

    }

    /**
     * Clears only while the view is still reachable; if it was already collected, the empty
     * reference stays and the getters keep returning null.
     */
    public void detachViewFromPresenter() {
        if (isViewAttached()) {
            this.mViewReference.clear();
            this.mViewReference = null;
        }
    }

    protected V getView() {
        return mViewReference != null ? mViewReference.get() : null;
    }

    /**
     * Same object as getView, typed as RxComposeView since BaseView extends it.
     */
    protected RxComposeView getComposeView(){
        return mViewReference != null ? mViewReference.get() : null;
    }

    protected boolean isViewAttached() {
        return mViewReference != null && mViewReference.get() != null;
    }

    protected Context getContext() {
        return mViewReference != null && mViewReference.get() != null ? mViewReference.get().getContext() : null;
    }

    protected void showRequestLoading() {
        if (mViewReference != null && mViewReference.get() != null) {
            mViewReference.get().showRequestLoading();
        }
    }

    protected void hideRequestLoading() {
        if (mViewReference != null && mViewReference.get() != null) {
            mViewReference.get().hideRequestLoading();
        }
    }

    protected boolean showRequestFail(int what, int arg1, String msg) {
        if (mViewReference != null && mViewReference.get() != null) {
            return mViewReference.get().showRequestFail(what, arg1, msg);
        }
        return false;
    }


}
