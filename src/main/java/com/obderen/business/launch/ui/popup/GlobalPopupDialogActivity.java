/*
 * Shows the global popup as a dialog-styled activity. showPopupDialog puts a GlobalPopupData into
 * the intent under PAGE_EXTRAS. setDataBindingPrepare reads it back, setDataBindingContent
 * inflates the binding, and initDataBindingContent picks a full image or a book cover by link
 * type. Tapping routes the link and closes the activity, and opening and closing both use the
 * bottom dialog animations.
 */
package com.obderen.business.launch.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.launch.R;
import com.obderen.business.launch.databinding.ActivityPopupDialogBinding;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;

@Route(path = RouteConstant.LAUNCH_POPUP_ACTIVITY)
public class GlobalPopupDialogActivity extends BaseActivity {

  private ActivityPopupDialogBinding mBinding;
  private GlobalPopupData mPopupData;

  public static void showPopupDialog(Context context, GlobalPopupData popupData) {
    // getImageUrl gives "" when no popup is configured, and then no dialog opens.
    if (popupData == null || TextUtils.isEmpty(popupData.getImageUrl())) {
      return;
    }
    Bundle bundle = new Bundle();
    // The same PAGE_EXTRAS key is read back in setDataBindingPrepare.
    bundle.putSerializable(RouteConstant.PAGE_EXTRAS, popupData);

    Intent intent = new Intent(context, GlobalPopupDialogActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  protected void setDataBindingPrepare() {
    super.setDataBindingPrepare();
    Bundle bundle = getIntent().getExtras();
    // The extra is checked in the bundle before the cast. initDataBindingContent reads mPopupData
    // directly, so the activity expects to be started through showPopupDialog.
    if (bundle != null && bundle.getSerializable(RouteConstant.PAGE_EXTRAS) != null) {
      mPopupData = (GlobalPopupData) getIntent().getSerializableExtra(RouteConstant.PAGE_EXTRAS);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The transition is set before super.onCreate so it applies to the opening animation.
    super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void setDataBindingContent() {
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_popup_dialog);
  }

  @Override
  protected void initDataBindingContent() {
    // 链接类型 2、3 显示整图，其余显示书封
    if (mPopupData.getLinkType() == 2 || mPopupData.getLinkType() == 3) {
      mBinding.ivBookCover.setVisibility(View.GONE);
      mBinding.ivPopupImage.setVisibility(View.VISIBLE);
      mBinding.ivPopupImage.loadImageUrl(mPopupData.getImageUrl());
      mBinding.ivPopupImage.setOnClickListener(view -> gotoPopupAction());
    } else {
      mBinding.ivPopupImage.setVisibility(View.GONE);
      mBinding.uiBookCover.setVisibility(View.VISIBLE);

      mBinding.ivBookCover.loadImageUrl(mPopupData.getImageUrl());
      mBinding.ivBookCover.setOnClickListener(view -> gotoPopupAction());
    }
  }

  private void gotoPopupAction() {
    // The source is passed as "", unlike the "APP_LAUNCHER" source used by MainActivity. The popup
    // closes right after routing.
    RouteClient.getInstance().gotoRouteLink(this, mPopupData, "");
    finish();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void finish() {
    super.finish();

    // The bottom exit animation is applied after super.finish so it takes effect on close.
    super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
  }
}
