/*
 * Adapts Glide to the ImageEngine interface through a builder-style call chain: a loadImage or
 * loadCircleImage call builds a Glide request and keeps it in mRequestBuilder, listener() attaches
 * a callback to that request, and into() starts it on an ImageView or a custom target. The chain
 * works only in that order on one instance, since listener() and into() do nothing when no request
 * has been stored. with() hands out a fresh instance each time, so separate loads do not share a
 * stored request. The options decide between a bitmap and a drawable request and which Glide
 * request options are applied.
 */
package com.obderen.component.base.graphics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.obderen.component.base.graphics.image.ImageEngine;
import com.obderen.component.base.graphics.image.ImageOptions;
import com.obderen.component.base.graphics.image.ImageRequestListener;
import com.obderen.component.base.graphics.image.ImageSimpleTarget;

public class GlideLoader implements ImageEngine {

    /**
     * Shared, built once with the builder's defaults; used by the overloads that take no options.
     */
    private static final ImageOptions DEFAULT_OPTIONS = new ImageOptions.Builder()
            .build();

    /**
     * Default options plus circle(), which loadGlideOption turns into optionalCircleCrop.
     */
    private static final ImageOptions CIRCLE_OPTIONS = new ImageOptions.Builder()
            .circle()
            .build();

    public static GlideLoader with() {
        return new GlideLoader();
    }

    /**
     * Last request built by loadResource; listener() and into() act on it. Raw type so it can hold
     * either a Bitmap or a Drawable request.
     */
    private RequestBuilder mRequestBuilder;

    @Override
    public ImageEngine loadImage(Context context, int resId) {
        return loadImage(context, resId, DEFAULT_OPTIONS);
    }

    @Override
    public ImageEngine loadImage(Context context, String url) {
        return loadImage(context, url, DEFAULT_OPTIONS);
    }

    @Override
    public ImageEngine loadCircleImage(Context context, int resId) {
        return loadImage(context, resId, CIRCLE_OPTIONS);
    }

    @Override
    public ImageEngine loadCircleImage(Context context, String url) {
        return loadImage(context, url, CIRCLE_OPTIONS);
    }

    @Override
    public ImageEngine loadImage(Context context, int resId, ImageOptions options) {
        loadResource(context, resId, options);
        return this;
    }

    @Override
    public ImageEngine loadImage(Context context, String url, ImageOptions options) {
        loadResource(context, url, options);
        return this;
    }

    @Override
    public <R> ImageEngine listener(final ImageRequestListener<R> listener) {
        // Without a stored request there is nothing to attach to, and the listener is dropped.
        if (mRequestBuilder == null) {
            return this;
        }
        // Both callbacks return false so Glide still does its usual handling of the target after
        // the listener has been told. A null exception is reported as "no msg".
        mRequestBuilder.listener(new RequestListener<R>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
                String errorMsg = e == null ? "no msg" : e.getMessage();
                listener.onLoadFailed(errorMsg, isFirstResource);
                return false;
            }

            @Override
            public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource, isFirstResource);
                return false;
            }
        });
        return this;
    }


    @Override
    public void into(ImageView targetImage) {
        if (mRequestBuilder == null) {
            return;
        }
        // Starts the load; Glide cancels any earlier request on the same ImageView.
        mRequestBuilder.into(targetImage);
    }

    @Override
    public <T> void into(View viewImage, final ImageSimpleTarget<T> loaderTarget) {
        if (mRequestBuilder == null) {
            return;
        }
        // Maps Glide's view-target callbacks to the engine's target: loading start, failure with
        // the error drawable, the ready resource, and clearing with the placeholder. T has to
        // match the request type chosen by isAsBitmap, Bitmap or Drawable.
        mRequestBuilder.into(new CustomViewTarget<View, T>(viewImage) {

            @Override
            protected void onResourceLoading(Drawable placeholder) {
                loaderTarget.onLoadStarted();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loaderTarget.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                loaderTarget.onResourceReady(resource);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                loaderTarget.onLoadCleared(placeholder);
            }
        });
    }

    @Override
    public void clear(Context context, ImageView iv) {
        // Cancels any pending load for the view and frees the resources Glide holds for it.
        Glide.with(context).clear(iv);
    }

    /**
     * If the context is null or the activity is destroyed, nothing is loaded and mRequestBuilder
     * is not replaced. A following listener() or into() then uses the previous request, or does
     * nothing if none was made.
     */
    private void loadResource(Context context, Object model, ImageOptions options) {
        if (context == null) {
            return;
        }
        RequestManager requestManager;

        // An Activity gets its own request manager so the load follows that activity's lifecycle.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so on older devices the check is skipped; Glide
            // refuses to start loads for a destroyed activity, which this early return avoids.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                Log.e("ImageLoader", "You cannot start a load for a destroyed activity");
                return;
            }
            requestManager = Glide.with(activity);
        } else {
            requestManager = Glide.with(context);
        }

        // Bitmap and drawable requests need different cross-fade transition types, so each branch
        // builds its own typed builder before the shared options are applied.
        if (options.isAsBitmap()) {
            RequestBuilder<Bitmap> requestBuilder = requestManager
                    .asBitmap()
                    .load(model);

            if (options.isCrossFade()) {
                requestBuilder = requestBuilder.transition(new BitmapTransitionOptions().crossFade());
            }
            loadGlideOption(context, requestBuilder, options);
        } else {

            RequestBuilder<Drawable> requestBuilder = requestManager
                    .load(model);

            if (options.isCrossFade()) {
                requestBuilder = requestBuilder.transition(new DrawableTransitionOptions().crossFade());
            }
            loadGlideOption(context, requestBuilder, options);
        }
    }

    private <R> void loadGlideOption(Context context, RequestBuilder<R> requestBuilder, ImageOptions options) {
        // Stored first so the thumbnail call below, and listener() or into() later, act on this
        // request.
        mRequestBuilder = requestBuilder;
        // Memory-cache skipping is always set explicitly, true or false, as the base of the
        // options.
        RequestOptions requestOptions = RequestOptions.skipMemoryCacheOf(options.isSkipMemoryCache());

        if (options.getPlaceholderDrawable() != null) {
            requestOptions = requestOptions.placeholder(options.getPlaceholderDrawable());
        }
        // Checked after the drawable placeholder, so when both are given the resource id is the
        // one set last.
        if (options.getPlaceholderResId() > 0) {
            requestOptions = requestOptions.placeholder(options.getPlaceholderResId());
        }

        if (options.getErrorResId() > 0) {
            requestOptions = requestOptions.error(options.getErrorResId());
        }
        if (options.isCenterCrop()) {
            requestOptions = requestOptions.centerCrop();
        }

        if (options.isCircle()) {
            requestOptions = requestOptions.optionalCircleCrop();
        }

        if (options.isPriorityHigh()) {
            requestOptions = requestOptions.priority(Priority.HIGH);
        }

        // Disk caching is either off entirely or left to Glide's AUTOMATIC strategy.
        if (options.isSkipDiskCache()) {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        // A multiplier of 1 means no thumbnail; for example 0.25 first shows a quarter-size
        // version while the full image loads.
        if (options.getThumbnail() != 1) {
            mRequestBuilder.thumbnail(options.getThumbnail());
        }

        Point overridePoint = options.getOverridePoint();
        // Both sides must be non-zero, so (300, 0) leaves Glide to size the image from the target.
        if (overridePoint.x != 0 && overridePoint.y != 0) {
            requestOptions = requestOptions.override(overridePoint.x, overridePoint.y);
        }

        // Only a positive radius adds the rounded-corners transform, applied to all four corners.
        if (options.getRoundRadius() > 0) {
            requestOptions = requestOptions.transform(new GlideRoundedCornersTransform(context, options.getRoundRadius(), GlideRoundedCornersTransform.CornerType.ALL));
        }

        // All flags are folded into requestOptions before this single apply; nothing loads until
        // into() is called.
        mRequestBuilder.apply(requestOptions);
    }

}
