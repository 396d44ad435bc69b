/*
 * Exposes a bound service whose binder answers every transaction the same way. It ignores the code
 * and flags, echoes the caller's first int, then writes the "openudid" string from private
 * preferences, which is null if that string was never stored.
 */
package com.obderen.business.launch.openudid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDID_service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                final SharedPreferences preferences = getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
                reply.writeInt(data.readInt());
                reply.writeString(preferences.getString("openudid", null));
                return true;
            }
        };
    }
}
