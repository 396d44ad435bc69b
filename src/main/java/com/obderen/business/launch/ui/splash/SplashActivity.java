/*
 * Splash screen that first passes through the privacy dialog, then requests phone and storage
 * permissions and hands control to SplashPresenter, which answers through SplashView. The
 * presenter either asks for the guide or main page directly, or supplies launch-screen data; the
 * Activity then loads that image and, once it is ready, runs a skip countdown that ends on the
 * main page. Image failure, countdown end, tapping the image and a navigation request each route
 * onward and finish this Activity. A network error shows a dialog offering exit or a retried
 * visitor login.
 */
package com.obderen.business.launch.ui.splash;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.obderen.business.launch.R;
import com.obderen.business.launch.databinding.ActivitySplashBinding;
import com.obderen.business.launch.ui.splash.model.LaunchScreenData;
import com.obderen.component.base.graphics.GlideLoader;
import com.obderen.component.base.graphics.image.ImageOptions;
import com.obderen.component.base.graphics.image.ImageRequestListener;
import com.obderen.component.base.impl.ApplicationDelegate;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.mob.utils.MobSupplierAgent;
import com.obderen.component.ui.UIDialog;
import com.obderen.component.ui.widget.CountdownTextView;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;

@CreatePresenter(SplashPresenter.class)
public class SplashActivity extends BaseActivity<SplashPresenter>
        implements SplashView, CountdownTextView.CountdownCallback {

    private ActivitySplashBinding mBinding;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    protected void initDataBindingContent() {
        // When consent is already stored, the lambda runs inside start before the result is
        // assigned. Privacy setup always happens before the permission request.
        immediateAgent = PrivacyDialog.start(this, () -> {
            onAppPrivacyGranted();
            onRequestPermission();
        });
    }

    /**
     * True only if consent was stored before this Activity started; it stays false for this
     * instance even after the user agrees in the dialog.
     */
    private boolean immediateAgent;

    @Override
    protected void onResumeToAgent() {
        // The base class hook is forwarded only in that case, so it is skipped for the whole life
        // of a splash that showed the dialog.
        if (immediateAgent) {
            super.onResumeToAgent();
        }
    }

    @Override
    protected void onPauseToAgent() {
        if (immediateAgent) {
            super.onPauseToAgent();
        }
    }

    private void onAppPrivacyGranted() {
        Application application = getApplication();
        if (application instanceof ApplicationDelegate) {
            ((ApplicationDelegate) application).onAppPrivacyGranted();
        }
    }

    private void onRequestPermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both the granted and denied handlers start the presenter, so startup continues whatever
        // the user answers. Device ids are fetched right after the request is issued, without
        // waiting for that answer.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(permission -> getPresenter().start())
                .onDenied(permission -> getPresenter().start())
                .start();

        // 初始化设备信息
        MobSupplierAgent.getInstance().getDeviceIds(getApplication());

    }

    @Override
    protected String getPageCode() {
        return "APP_LAUNCHER";
    }

    @Override
    public void showExitDialog() {
        new UIDialog.Builder(getContext())
                .setContent("网络异常！请您检查网络后，重新连接或退出应用~")
                .setCancelable(false)
                .setNegativeButton("退出应用", (dialog, which) -> finish())
                .setPositiveButton("重新连接", (dialog, which) -> {
                    dialog.dismiss();
                    // Passing true makes the presenter show a reconnecting loading dialog while
                    // the visitor login runs again.
                    getPresenter().loginVisitor(true);
                })
                .show();
    }

    @Override
    public void showScreenData(LaunchScreenData data) {
        mBinding.tvSplashCountdown.setPrefixCountdown("跳过 ");
        mBinding.tvSplashCountdown.setCountdownCallback(this);

        ImageOptions options = new ImageOptions.Builder()
                .priorityHigh()
                .build();
        // The listener decides what happens next: a failed load goes straight to the main page,
        // and a loaded image starts the countdown.
        GlideLoader.with()
                .loadImage(this, data.getImageUrl(), options)
                .listener(new ADImageRequestListener(this, data.getCountdown()))
                .into(mBinding.bgSplashAd);

        mBinding.bgSplashAd.setOnClickListener(view -> {
            // Tapping the image passes the launch data on to the main page, while the countdown
            // path passes null.
            RouteClient.getInstance().navToMain(this, getPageCode(), data);

            finish();
        });
    }

    @Override
    public void onCountdownFinished(boolean manually) {
        // A manual skip and a countdown that runs out both lead to the main page; the manually
        // flag is not used.
        gotoNextPage(false);
    }

    @Override
    public void gotoNextPage(Boolean guide) {
        if (guide) {
            RouteClient.getInstance().navToGuide(this, getPageCode());
        } else {
            RouteClient.getInstance().navToMain(this, getPageCode(), null);
        }

        finish();
    }

    /**
     * Holds the Activity weakly so an in-flight image request does not keep a finished splash
     * alive; callbacks are dropped once it is collected.
     */
    private static class ADImageRequestListener implements ImageRequestListener<Drawable> {

        private final WeakReference<SplashActivity> activityRef;
        private int countdown;

        ADImageRequestListener(SplashActivity activity, int countdown) {
            this.activityRef = new WeakReference<>(activity);
            this.countdown = countdown;
        }

        @Override
        public boolean onLoadFailed(String model, boolean isFirstResource) {
            if (activityRef.get() != null) {
                activityRef.get().gotoNextPage(false);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, boolean isFirstResource) {
            if (activityRef.get() != null) {
                CountdownTextView textView = activityRef.get().mBinding.tvSplashCountdown;
                // The visibility check starts the countdown only once, even if onResourceReady
                // runs more than once.
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                    textView.startCountdown(countdown);
                }
            }
            return false;
        }
    }
}
