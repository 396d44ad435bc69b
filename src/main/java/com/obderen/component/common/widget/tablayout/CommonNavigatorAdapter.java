package com.obderen.component.common.widget.tablayout;

import android.content.Context;

/**
 * CommonNavigator 的适配器，提供标题和指示器
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Set by CommonNavigator.setAdapter and cleared when another adapter replaces this one. It is
     * null while no navigator holds the adapter.
     */
    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * May return null for no indicator.
     */
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Rebuilds the navigator's titles and indicator from the current data.
     */
    public final void notifyDataSetChanged() {
        // Does nothing while no navigator observes this adapter.
        if (mObserver != null) {
            mObserver.run();
        }
    }

    /**
     * Only the navigator the adapter is set on observes it.
     */
    void setObserver(Runnable observer) {
        mObserver = observer;
    }
}
