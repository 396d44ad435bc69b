package com.obderen.component.base.mvp;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Supplies a Context and an RxLifecycle transformer tied to a destroy event.
 */
public interface RxComposeView {

    <T> LifecycleTransformer<T> bindComposeDestroyEvent();

    Context getContext();

}
