package com.obderen.component.base.mvp;

import com.obderen.component.base.https.RequestLoading;

/**
 * Joins lifecycle binding, loading indicator and failure reporting into the contract BasePresenter
 * calls.
 */
public interface BaseView extends RxComposeView, RequestLoading {

    boolean showRequestFail(int what, int arg1, String msg);

}
