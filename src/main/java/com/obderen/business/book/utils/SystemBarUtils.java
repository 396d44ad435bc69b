package com.obderen.business.book.utils;

import android.app.Activity;
import android.view.View;

/**
 * Hides and shows the system bars of the immersive reader; "stable" keeps the layout from moving
 * when the bars come and go.
 */
public class SystemBarUtils {

    /**
     * Both flags are added to every hide, so hiding one bar never lets the layout jump.
     */
    private static final int STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void hideStableStatusBar(Activity activity) {
        addFlags(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void hideStableNavBar(Activity activity) {
        addFlags(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Shows the status bar again; the navigation bar follows, as its hidden flag is cleared too.
     */
    public static void showUnStableStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The LAYOUT_* flags stay set, so the content keeps its full-screen layout under the
        // returned bars.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    private static void addFlags(Activity activity, int flags) {
        View decor = activity.getWindow().getDecorView();
        // The new flags are ORed into the current ones, so hiding one bar leaves the other bar's
        // flags as they are.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
