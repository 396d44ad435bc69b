/*
 * Starts WeChat and Alipay payments from order data and reports outcomes as PayEvent posts on the
 * default EventBus. Each pay method posts FAILED at once when its required order fields are empty.
 * The WeChat path registers the app and sends a PayReq, and posts nothing once the request is
 * sent. The Alipay path runs the blocking SDK call on a new thread and hands the result map back
 * through a Handler, which posts SUCCESS or FAILED. Two helpers report whether each payment app is
 * present.
 */
package com.obderen.component.mob.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 支付代理
 */
public class MobPayAgent {

    /**
     * Message tag for the Alipay result; the Handler ignores messages with any other what value.
     */
    private static final int SDK_PAY_FLAG = 100001;
    /**
     * FAILED covers both empty input and any Alipay status other than success.
     */
    private static final int SUCCESS = 200;
    private static final int FAILED = 500;

    private static volatile MobPayAgent sInstance = null;

    private MobPayAgent() {
    }

    /**
     * Locks on every call, so concurrent first calls still create a single instance.
     */
    public static MobPayAgent getInstance() {
        synchronized (MobPayAgent.class) {
            if (sInstance == null) {
                sInstance = new MobPayAgent();
            }
        }
        return sInstance;
    }

    public void wxPay(Activity context, PayOrderData info) {
        // With the app id or merchant id empty, no request is built; the other fields go to the
        // SDK unchecked.
        if (TextUtils.isEmpty(info.getAppid()) || TextUtils.isEmpty(info.getPartnerid())) {
            EventBus.getDefault().post(new PayEvent(FAILED, ""));
        } else {
            // The app must be registered under the order's app id before sendReq; the final true
            // enables the SDK's signature check.
            IWXAPI api = WXAPIFactory.createWXAPI(context, info.getAppid(), true);
            api.registerApp(info.getAppid());
            PayReq req = new PayReq();
            req.appId = info.getAppid();//微信开放平台审核通过的应用APPID
            req.partnerId = info.getPartnerid();// 微信支付分配的商户号
            req.prepayId = info.getPrepayid();// 预支付订单
            req.packageValue = "Sign=WXPay";
            req.nonceStr = info.getNoncestr();// 随机字符串
            req.timeStamp = info.getTimestamp();// 时间戳
            req.sign = info.getSign();
            api.sendReq(req);
        }
    }

    public void aliPay(Activity activity, PayOrderData info, boolean needLoading) {
        if (TextUtils.isEmpty(info.getOrderInfo())) {
            EventBus.getDefault().post(new PayEvent(FAILED, ""));
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so aliPay must be
            // called from a Looper thread such as the main thread, and the event is posted on that
            // thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == SDK_PAY_FLAG) {
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        PayAliResult payResult = new PayAliResult(result);
                        // Only status 9000 maps to SUCCESS; a cancel, any other status or a null
                        // map all map to FAILED.
                        EventBus.getDefault().post(new PayEvent(payResult.isPaySuccessful() ? SUCCESS : FAILED, ""));
                    }
                }
            };
            // payV2 blocks until the user leaves the Alipay flow, which is why it runs on its own
            // thread.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(info.getOrderInfo(), needLoading);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    public boolean isAliPayInstalled(Context context) {
        // True when any installed activity resolves the alipays scheme URI.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public boolean isWXPayInstalled(Context context) {
        // Scans every installed package for an exact name match; a null list yields false.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if ("com.tencent.mm".equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
