/*
 * Asks the MSA device-id SDK for an OAID. getDeviceIds calls InitSdk synchronously with this
 * object as listener and marks OAID as unsupported in MobSupplierAgent for five listed return
 * codes. It logs the code with the elapsed milliseconds. The OAID itself arrives through
 * OnSupport, which stores it on the same singleton.
 */
package com.obderen.component.mob.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * description: 安卓设备信息标识获取
 */
public class MobMiitHelper implements IIdentifierListener {

    /**
     * Package-private, so instances are created only inside this package.
     */
    MobMiitHelper() {
    }

    public void getDeviceIds(Context context) {
        long time = System.currentTimeMillis();
        int result = CallFromReflect(context);
        //此处为同步调用，返回值为错误码
        long offset = System.currentTimeMillis() - time;
        //不支持的设备
        if (result == 1008612) {
            // All five codes take the same action; any other code leaves the support flag as it
            // was.
            MobSupplierAgent.getInstance().setIsSupportOaid(false);
        }
        //获取接口是异步的，result 为reseaon，异步返回不可信
        else if (result == 1008613) {
            MobSupplierAgent.getInstance().setIsSupportOaid(false);
        }
        //不支持的设备厂商
        else if (result == 1008611) {
            MobSupplierAgent.getInstance().setIsSupportOaid(false);
        }
        //控制台上配置的包名非调用入参包名
        else if (result == 1008614) {
            MobSupplierAgent.getInstance().setIsSupportOaid(false);
        }
        //反射异常
        else if (result == 1008615) {
            MobSupplierAgent.getInstance().setIsSupportOaid(false);
        }
        String msg = String.format("DeviceIds.value:%s ,offset:%s", result, offset);
        Log.d(getClass().getSimpleName(), msg);
    }

    @Keep
    private int CallFromReflect(Context context) {
        // @Keep stops code shrinking from removing or renaming this method.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // isSupport is ignored; the supplier is shut down once the OAID is read, and a null
        // supplier leaves the stored OAID unchanged.
        if (supplier == null) {
            return;
        }
        String oaid = supplier.getOAID();
        supplier.shutDown();
        MobSupplierAgent.getInstance().setOAID(oaid);
    }
}
