/*
 * Receives WeChat Pay results and turns them into PayEvent posts on the default EventBus. On
 * creation, and again for each new intent, the intent is handed to a WXAPI built from the WeChat
 * Pay app id, which calls back onResp. onResp closes the activity and maps success, general error
 * and user cancel to event codes. The API handle is detached when the activity is destroyed.
 */
package com.obderen.component.mob.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obderen.component.mob.MOB_PLATFORM;
import com.obderen.component.mob.MobConstant;
import com.obderen.component.mob.MobPlatformConfig;
import com.obderen.component.mob.pay.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI mWXApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWXApi = WXAPIFactory.createWXAPI(this, MobPlatformConfig.getAppId(MOB_PLATFORM.WEIXIN_PAY));
		mWXApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps later getIntent calls in step with the response that
		// is being handled now.
		setIntent(intent);
		if (mWXApi != null) mWXApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Finishing comes before the type check, so the activity closes for every response,
		// including ones that are not pay results.
		finish();
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// 200 success, 500 failure, 404 cancelled by user
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				EventBus.getDefault().post(new PayEvent(MobConstant.MOB_PAY_SUCCESS, ""));
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				EventBus.getDefault().post(new PayEvent(MobConstant.MOB_PAY_ERROR, ""));
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				EventBus.getDefault().post(new PayEvent(MobConstant.MOB_PAY_CANCEL,""));
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (mWXApi != null) mWXApi.detach();
		super.onDestroy();
	}
}
