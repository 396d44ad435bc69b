/*
 * Single-method interface an application object implements to receive privacy consent.
 */
package com.obderen.component.base.impl;

public interface ApplicationDelegate {

    /**
     * 应用程序同意隐私政策
     */
    void onAppPrivacyGranted();
}
