/*
 * Holds an Android Context and four identifier strings for an IdSupplier whose behaviour lives
 * entirely in native code. Only the constructor runs in Java, storing the context, while every
 * lookup, support check and shutdown is a native method.
 */
package com.bun.miitmdid.supplier.device;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

public class DeviceIdSupplier implements IdSupplier {

    private Context context;
    /**
     * Starts false and no Java code here changes it, so any update happens natively.
     */
    private boolean initialized = false;
    /**
     * Each identifier starts as an empty string, not null, until native code sets it.
     */
    private String aaid = "";
    private String oaid = "";
    private String udid = "";
    private String vaid = "";

    public DeviceIdSupplier(Context context) {
        this.context = context;
    }

    // Native accessors into this supplier's state
    static native Context access$2900(DeviceIdSupplier supplier);

    static native String access$3000(DeviceIdSupplier supplier, String value);

    static native boolean access$4600(DeviceIdSupplier supplier, boolean value);

    static native String access$4900(DeviceIdSupplier supplier);

    static native boolean access$6200(DeviceIdSupplier supplier);

    @Override
    public native void a(SupplierListener supplierListener);

    @Override
    public native boolean b();

    @Override
    public native boolean isSupported();

    @Override
    public native String getOAID();

    @Override
    public native String getAAID();

    @Override
    public native String getVAID();

    @Override
    public native String getUDID();

    @Override
    public native void shutDown();
}
