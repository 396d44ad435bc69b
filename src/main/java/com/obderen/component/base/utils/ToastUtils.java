/*
 * Shows long toasts from a resource id, plain text or a format string, and shows nothing when the
 * context is null.
 */
package com.obderen.component.base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int resourceId) {
        if (context != null) {
            Toast.makeText(context, context.getResources().getString(resourceId), Toast.LENGTH_LONG)
                    .show();
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * A call with only text binds to the two-argument overload, so showToast(ctx, "50%") is shown
     * as is instead of going through String.format.
     */
    public static void showToast(Context context, String text, Object... args) {
        if (context != null) {
            Toast.makeText(context, String.format(text, args), Toast.LENGTH_LONG)
                    .show();
        }
    }

}
