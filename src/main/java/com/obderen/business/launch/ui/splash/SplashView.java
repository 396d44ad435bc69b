/*
 * Callbacks SplashPresenter uses to make the splash screen show an exit dialog, show launch data,
 * or navigate.
 */
package com.obderen.business.launch.ui.splash;

import com.obderen.business.launch.ui.splash.model.LaunchScreenData;
import com.obderen.component.base.mvp.BaseView;

public interface SplashView extends BaseView {

    void showExitDialog();

    void showScreenData(LaunchScreenData data);

    void gotoNextPage(Boolean isGuide);
}
