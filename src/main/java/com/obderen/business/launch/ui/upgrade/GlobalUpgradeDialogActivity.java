package com.obderen.business.launch.ui.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obderen.business.launch.R;
import com.obderen.business.launch.databinding.ActivityUpgradeDialogBinding;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxhttp.callback.ForwardingCallback;
import com.obderen.component.mob.utils.MobSupplierAgent;

/**
 * The upgrade dialog: what the new version brings, with download in the browser or in the app.
 */
@Route(path = RouteConstant.LAUNCH_UPGRADE_ACTIVITY)
public class GlobalUpgradeDialogActivity extends BaseActivity {

  private ActivityUpgradeDialogBinding mBinding;
  private GlobalUpgradeData mUpgradeData;

  /**
   * Opens the dialog when the offered version is newer than this app's, and says whether it did.
   */
  public static boolean showUpgradeDialog(Context context, GlobalUpgradeData upgradeData) {
    if (upgradeData == null
        || upgradeData.getVersionCode() <= MobSupplierAgent.getInstance().getAppVersionCode(context)) {
      return false;
    }
    ARouter.getInstance().build(RouteConstant.LAUNCH_UPGRADE_ACTIVITY)
        .withSerializable(RouteConstant.PAGE_EXTRAS, upgradeData)
        .navigation(context);
    return true;
  }

  @Override
  protected void setDataBindingPrepare() {
    super.setDataBindingPrepare();
    mUpgradeData = (GlobalUpgradeData) getIntent().getSerializableExtra(RouteConstant.PAGE_EXTRAS);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void setDataBindingContent() {
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_upgrade_dialog);
  }

  @Override
  protected void initDataBindingContent() {
    mBinding.tvUpgradeTips.setText(mUpgradeData.getTitle());
    mBinding.tvUpgradeVersion.setText("V" + mUpgradeData.getVersionName());
    mBinding.tvUpgradeDescribe.setText(mUpgradeData.getContent());
    // A required upgrade cannot be closed.
    mBinding.ivUpgradeClose.setVisibility(mUpgradeData.isForce() ? View.GONE : View.VISIBLE);
    mBinding.ivUpgradeClose.setOnClickListener(v -> finish());
    mBinding.tvUpgradeBrowser.setOnClickListener(v ->
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUpgradeData.getDownloadUrl()))));
    mBinding.tvUpgradeExecute.setOnClickListener(v -> {
      mBinding.tvUpgradeExecute.setEnabled(false);
      mBinding.flUpgradeProgress.setVisibility(View.VISIBLE);
      GlobalUpgradeAgent.download(this, mUpgradeData, mDownloadCallback);
    });
  }

  /**
   * Reports come from the download thread, so the views are updated on the main thread.
   */
  private final ForwardingCallback mDownloadCallback = new ForwardingCallback() {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength, boolean done) {
      int percent = done ? 100 : contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 0;
      runOnUiThread(() -> {
        mBinding.pbUpgradeProgress.setProgress(percent);
        mBinding.tvUpgradeProgress.setText(percent + "%");
      });
    }

    @Override
    public void onFail(int code, String msg) {
      runOnUiThread(() -> {
        mBinding.tvUpgradeExecute.setEnabled(true);
        mBinding.tvUpgradeProgress.setText(msg);
      });
    }
  };

  @Override
  public void onBackPressed() {
    if (!mUpgradeData.isForce()) {
      super.onBackPressed();
    }
  }

  @Override
  public void finish() {
    super.finish();
    super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
  }
}
