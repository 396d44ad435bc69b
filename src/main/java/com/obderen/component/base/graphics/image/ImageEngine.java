/*
 * Describes a chainable image loader: a load call chooses a URL or drawable resource, with
 * optional ImageOptions or a circular shape, listener attaches a result callback, and into
 * delivers the image to an ImageView or to a custom ImageSimpleTarget; clear takes a Context and
 * an ImageView.
 */
package com.obderen.component.base.graphics.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {

    ImageEngine loadImage(Context context, String imageUrl);

    ImageEngine loadImage(Context context, int drawableResId);

    ImageEngine loadImage(Context context, int drawableResId, ImageOptions options);

    ImageEngine loadImage(Context context, String imageUrl, ImageOptions options);

    ImageEngine loadCircleImage(Context context, String imageUrl);

    ImageEngine loadCircleImage(Context context, int drawableResId);

    void into(ImageView targetView);

    <T> void into(View targetView, final ImageSimpleTarget<T> target);

    <R> ImageEngine listener(ImageRequestListener<R> listener);

    void clear(Context context, ImageView targetView);
}
