// Stand-in for the MSA device-id SDK (not served): told when a supplier has its ids.
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
