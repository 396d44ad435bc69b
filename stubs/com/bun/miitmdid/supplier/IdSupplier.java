// Stand-in for the MSA device-id SDK (a vendor AAR that is not served): what a device-id supplier answers.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface IdSupplier {
    void a(SupplierListener listener);

    boolean b();

    boolean isSupported();

    String getOAID();

    String getAAID();

    String getVAID();

    String getUDID();

    void shutDown();
}
