/*
 * Runs the main screen's startup requests. start launches the upgrade check, the user info fetch
 * and the daily task setup. The upgrade request is delayed by 500 and the user info request by
 * 1000 through delaySubscription. The popup request is chained after the upgrade check, so the two
 * dialogs never open together. Results go to the static dialog launchers or to UserConfigManager,
 * not back to the view.
 */
package com.obderen.business.launch.ui.main;

import com.obderen.business.launch.ui.popup.GlobalPopupData;
import com.obderen.business.launch.ui.popup.GlobalPopupDialogActivity;
import com.obderen.business.launch.ui.upgrade.GlobalUpgradeData;
import com.obderen.business.launch.ui.upgrade.GlobalUpgradeDialogActivity;
import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.api.TaskAgent;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.UserLoginData;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

public class MainPresenter extends BasePresenter<MainView> {

  @Override
  public void start() {
    fetchGlobalUpgradeData();
    registerMessage();
    getUserAccount();
    TaskAgent.getInstance().initDailyTask();
  }

  // 应用升级接口，无升级时再请求弹窗
  protected void fetchGlobalUpgradeData() {
    RxHttp.get("api/v1/global/upgrade")
        .compose(getComposeView())
        .delaySubscription(500)
        .execute(GlobalUpgradeData.class, new ResponseDataCallback<GlobalUpgradeData>() {
          @Override
          public void onSuccess(GlobalUpgradeData data) {
            // showUpgradeDialog returning false leads to the popup request, so a popup can only
            // follow when no upgrade dialog was opened.
            if (!GlobalUpgradeDialogActivity.showUpgradeDialog(getContext(), data)) {
              fetchGlobalPopupData();
            }
          }

          @Override
          public boolean onFail(int errorCode, String errorMessage) {
            // A failed upgrade check still falls through to the popup request.
            fetchGlobalPopupData();
            return true;
          }
        });
  }

  // 应用内弹窗接口
  private void fetchGlobalPopupData() {
    RxHttp.get("api/v1/global/popup").compose(getComposeView())
        .execute(GlobalPopupData.class, new ResponseDataCallback<GlobalPopupData>() {
          @Override
          public void onSuccess(GlobalPopupData data) {
            GlobalPopupDialogActivity.showPopupDialog(getContext(), data);
          }

          @Override
          public boolean onFail(int errorCode, String errorMessage) {
            // Failures end here. No retry or message is issued.
            return true;
          }
        });
  }

  public void getUserAccount() {
    // Here the delay is applied before compose, the reverse of the upgrade request.
    RxHttp.post("api/v1/user/info")
        .delaySubscription(1000)
        .compose(getComposeView())
        .execute(UserLoginData.class, new ResponseDataCallback<UserLoginData>() {
          @Override
          public void onSuccess(UserLoginData data) {
            // 更新用户数据
            UserConfigManager.getInstance().updateUserData(data);
          }

          @Override
          public boolean onFail(int errorCode, String errorMessage) {
            // A failed fetch leaves the stored user data unchanged.
            return true;
          }
        });
  }

  private void registerMessage() {
  }
}
