/*
 * Adapts Glide to the picture picker's ImageEngine interface. One shared instance is handed out,
 * and each method starts a Glide request into the given ImageView; the folder and grid methods
 * crop to a fixed size.
 */
package com.obderen.business.user.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture picker's images with Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * The engine has no instance fields, so one instance serves every picker.
     */
    private static final GlideEngine sInstance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return sInstance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Long pictures are shown whole in the ImageView too; the loading callbacks bracket the load.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).load(url).into(imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded as bitmaps, center-cropped and sized to 180 by 180 pixels.
        Glide.with(context).asBitmap().load(url).apply(new RequestOptions().centerCrop().override(180, 180)).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells get a 200 by 200 center crop, so thumbnails are not decoded at full size.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop().override(200, 200)).into(imageView);
    }
}
