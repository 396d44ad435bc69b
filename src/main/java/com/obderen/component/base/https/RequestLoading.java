package com.obderen.component.base.https;

/**
 * Lets a request show, hide and query a loading indicator.
 */
public interface RequestLoading {

    void showRequestLoading();

    void hideRequestLoading();

    boolean isRequestLoading();
}
