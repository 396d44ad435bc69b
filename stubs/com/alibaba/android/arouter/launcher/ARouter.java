// Stand-in for ARouter's runtime: reads the route table that arouter-compiler generates from
// @Route (the served runtime finds it by scanning an installed APK) and opens the screens in it.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    /** The generated root for the one module this build has (-AAROUTER_MODULE_NAME=app). */
    private static final String ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, RouteMeta> ROUTES = new HashMap<>();
    private static Context sContext;

    /**
     * Log and debug switches do nothing in this stub.
     */
    public static void openLog() {
    }

    public static void openDebug() {
    }

    public static synchronized void init(Application application) {
        sContext = application;
        if (!ROUTES.isEmpty()) {
            return;
        }
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROOT).newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                group.newInstance().loadInto(ROUTES);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter: no route table", e);
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        for (RouteMeta meta : ROUTES.values()) {
            if (meta.getType() == RouteType.PROVIDER && service.isAssignableFrom(meta.getDestination())) {
                return (T) newInstance(meta);
            }
        }
        return null;
    }

    public void inject(Object target) {
    }

    public void destroy() {
    }

    /** Starts an activity route (for a result when requestCode >= 0), or returns a new fragment or provider. */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        RouteMeta meta = ROUTES.get(postcard.getPath());
        if (meta == null) {
            Log.w("ARouter", "There is no route matched, path = " + postcard.getPath());
            return null;
        }
        if (meta.getType() != RouteType.ACTIVITY) {
            Object target = newInstance(meta);
            if (target instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) target).setArguments(postcard.getExtras());
            }
            return target;
        }
        Context from = context != null ? context : sContext;
        Intent intent = new Intent(from, meta.getDestination()).putExtras(postcard.getExtras());
        if (from instanceof Activity && requestCode >= 0) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            from.startActivity(intent);
        }
        return null;
    }

    /**
     * Each call builds and initialises a fresh object, so providers are not shared, whereas the
     * library creates a provider once and returns that same instance afterwards.
     */
    private Object newInstance(RouteMeta meta) {
        try {
            Object target = meta.getDestination().newInstance();
            if (target instanceof IProvider) {
                ((IProvider) target).init(sContext);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter: cannot create " + meta.getDestination(), e);
        }
    }
}
