package com.obderen.component.base.graphics.image;

import android.graphics.drawable.Drawable;

/**
 * Receives load events for a custom view target; only onResourceReady must be implemented, the
 * other hooks do nothing by default.
 */
public abstract class ImageSimpleTarget<R> {
    public void onLoadCleared(Drawable placeholder) {

    }

    public void onLoadStarted() {

    }

    public void onLoadFailed(Drawable errorDrawable) {

    }

    public abstract void onResourceReady(R resource);
}
