/*
 * Hosts the app's main screen: a four-tab fragment host for shelf, store, category and mine, whose
 * fragments come from the router, plus a bar for confirming or cancelling removal of shelf books.
 * initDataBindingContent uses the views bound in setDataBindingContent, so it must run after it.
 * initDataBindingContent then fills the tabs, routes any launch-screen link, starts the presenter
 * and registers for upgrade and EventBus events, and onDestroy unregisters from EventBus. Tab
 * switches arrive as EventBus RxEvents. The removal bar and the unread badge on the mine tab
 * change through onReceiveMessageEvent. Back must be pressed twice within two seconds to leave.
 */
package com.obderen.business.launch.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.launch.R;
import com.obderen.business.launch.ui.splash.model.LaunchScreenData;
import com.obderen.business.launch.ui.upgrade.GlobalUpgradeAgent;
import com.obderen.component.base.api.ResourceField;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.api.SupplierUserRestore;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.ui.tab.TabHostWithFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under LAUNCH_MAIN_ACTIVITY, with MainPresenter named as its presenter
 * type for getPresenter.
 */
@Route(path = RouteConstant.LAUNCH_MAIN_ACTIVITY)
@CreatePresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

  /**
   * Tab tags are used both when tabs are added and when they are selected or badged, so the four
   * values must stay distinct.
   */
  public static final String BOOK_SHELF = "book_shelf";     // 书架
  public static final String BOOK_STORE = "book_store";     // 书城
  public static final String USER_PROFILE = "user_profile";        // 我的
  public static final String BOOK_CATEGORY = "book_category";

  private TabHostWithFragment mFragmentTabHost;
  private LinearLayout mBookRemovedView;

  /**
   * Time of the last back press that only showed the exit toast. It stays 0 until then, so the
   * first press always shows the toast.
   */
  private long mLastBackMills;

  /* ================================================================================================================================== */
  /* ========================================================= BaseActivity 重写函数 ================================================== */
  @Override
  protected void setDataBindingContent() {
    // Both views found here are kept in fields because the event handlers below use them after
    // setup.
    setContentView(R.layout.activity_main);
    mFragmentTabHost = findViewById(R.id.tab_host_with_fragment);
    mBookRemovedView = findViewById(R.id.ll_book_removed);

    // Cancel posts BOOK_SHELF_REMOVED_BOOK_EVENT with false and hides the bar here, while remove
    // posts it with true and leaves the bar visible, so whoever handles it decides when to hide
    // the bar with BOOK_SHELF_TOGGLE_TOOLBAR_EVENT.
    findViewById(R.id.btn_cancel_shelf).setOnClickListener(view -> {
      EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_SHELF_REMOVED_BOOK_EVENT).setEventData(false));
      toggleBookRemoved(false);
    });
    findViewById(R.id.btn_remove_shelf).setOnClickListener(view -> EventBus.getDefault()
        .post(new RxEvent(SupplierConstant.BOOK_SHELF_REMOVED_BOOK_EVENT).setEventData(true)));
  }

  @Override
  protected void initDataBindingContent() {
    // Tabs are built first so that the link routing, the presenter and the EventBus handlers all
    // find a populated tab host.
    setTabHostData(mFragmentTabHost);
    setRestoreWithLinkRouter();
    getPresenter().start();
    GlobalUpgradeAgent.registerGlobalUpgradeListener(this);
    EventBus.getDefault().register(this);
  }

  private void setTabHostData(TabHostWithFragment tabHostWithFragment) {
    // The host is bound to this activity's fragment manager before any tab is added.
    tabHostWithFragment.setup(this, getSupportFragmentManager());

    // 默认显示
    String currentTab = BOOK_SHELF;
    // The shelf, store and mine icons come from theme attributes, so the active theme picks them;
    // the category icon is a fixed drawable.
    int tabIcon = ResourceField.getDrawableResId(this, R.styleable.ApplicationTheme_app_tab_shelf_selector);
    Fragment fragment = RouteClient.getInstance().getFragment(RouteConstant.BOOK_SHELF_FRAGMENT);
    tabHostWithFragment.addTab(
        tabHostWithFragment.newTabSpec(BOOK_SHELF, "书架", tabIcon, 0), fragment, null);

    tabIcon = ResourceField.getDrawableResId(this, R.styleable.ApplicationTheme_app_tab_store_selector);
    fragment = RouteClient.getInstance().getFragment(RouteConstant.BOOK_STORE);
    tabHostWithFragment.addTab(tabHostWithFragment.newTabSpec(BOOK_STORE, "书城", tabIcon, 0), fragment, null);

    tabIcon = R.drawable.selector_tab_category;
    fragment = RouteClient.getInstance().getFragment(RouteConstant.BOOK_CATEGORY_FRAGMENT);
    tabHostWithFragment.addTab(tabHostWithFragment.newTabSpec(BOOK_CATEGORY, "分类", tabIcon, 0), fragment, null);

    tabIcon = ResourceField.getDrawableResId(this, R.styleable.ApplicationTheme_app_tab_mine_selector);
    fragment = RouteClient.getInstance().getFragment(RouteConstant.USER_MINE_FRAGMENT);
    // A badge value of BADGE_DOT marks the unread flag; 0 clears it. setMineTabUnread uses the same
    // pair.
    tabHostWithFragment.addTab(tabHostWithFragment.newTabSpec(USER_PROFILE, "我的", tabIcon,
        PreferencesUtils.getBoolean(SupplierConstant.MESSAGE_UNREAD_FLAG) ? TabHostWithFragment.BADGE_DOT : 0), fragment, null);

    // 首次启动，进入书城
    if (!PreferencesUtils.getBoolean("isLauncherShelf", false)) {
      PreferencesUtils.putBoolean("isLauncherShelf", true);
      currentTab = BOOK_STORE;
    }

    tabHostWithFragment.setCurrentTab(currentTab);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public void onBackPressed() {
    // Example: with the field at 0, a press at 10000 shows the toast and stores 10000. A press at
    // 11500 gives 1500, which is not over 2000, so the activity exits. A press at 12500 would
    // instead give 2500 and show the toast again.
    if (System.currentTimeMillis() - mLastBackMills > 2000) {
      mLastBackMills = System.currentTimeMillis();
      ToastUtils.showToast(this, "再点一次退出");
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    // Unregisters before super.onDestroy so that no more RxEvents reach a destroyed activity.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public boolean onReceiveMessageEvent(int eventCode, Object data) {
    // Data is passed on unchecked, and each helper ignores anything that is not a Boolean. Other
    // event codes fall through with nothing done.
    switch (eventCode) {
      case SupplierConstant.BOOK_SHELF_TOGGLE_TOOLBAR_EVENT:
        toggleBookRemoved(data);
        break;

      case SupplierConstant.USER_PUSH_MESSAGE_UNREAD:
        setMineTabUnread(data);
        break;
    }
    return false;
  }

  private void setMineTabUnread(Object object) {
    if (object instanceof Boolean) {
      boolean hasUnread = (boolean) object;
      // Example: true sets BADGE_DOT on the mine tab and false sets 0, which clears it.
      mFragmentTabHost.setTabUnread(USER_PROFILE, hasUnread ? TabHostWithFragment.BADGE_DOT : 0);
    }
  }
  /* ======================================================= End BaseActivity 重写函数 ================================================ */
  /* ================================================================================================================================== */


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceive(RxEvent rxEvent) {
    // Runs on the main thread because of ThreadMode.MAIN, so it can switch tabs directly. Any
    // other event code is ignored.
    switch (rxEvent.getEventCode()) {
      case SupplierConstant.BOOK_SHELF_EVENT:
        mFragmentTabHost.setCurrentTab(BOOK_SHELF);
        break;

      case SupplierConstant.BOOK_STORE_EVENT:
        mFragmentTabHost.setCurrentTab(BOOK_STORE);
        break;

      case SupplierConstant.BOOK_CATEGORY_EVENT:
        mFragmentTabHost.setCurrentTab(BOOK_CATEGORY);
        break;
    }
  }

  private void toggleBookRemoved(Object object) {
    if(object instanceof Boolean) {
      // true shows the removal bar and false removes it from layout with GONE.
      mBookRemovedView.setVisibility((boolean) object ? View.VISIBLE : View.GONE);
    }
  }

  private void setRestoreWithLinkRouter() {
    // A LaunchScreenData passed by the launcher under PAGE_EXTRAS is routed once with the
    // "APP_LAUNCHER" source. Other types or a null value are skipped.
    Serializable serializable = getIntent().getSerializableExtra(RouteConstant.PAGE_EXTRAS);
    if (serializable != null && serializable instanceof LaunchScreenData) {
      LaunchScreenData launchScreen = (LaunchScreenData) serializable;
      RouteClient.getInstance().gotoRouteLink(this, launchScreen, "APP_LAUNCHER");
    }

    // The user restore runs whether or not a launch link was routed.
    SupplierUserRestore.restore(this);
  }
}
