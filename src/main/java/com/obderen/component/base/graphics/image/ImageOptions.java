/*
 * Holds the per-request settings an ImageEngine load reads: placeholder and error images,
 * crossfade, center crop, circle and rounded corners, bitmap decoding, thumbnail ratio, target
 * size, priority and cache skipping. Instances come only from Builder, whose calls write straight
 * into one object that build then hands back without copying.
 */
package com.obderen.component.base.graphics.image;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

public class ImageOptions {
    /**
     * 失败时图片ID
     */
    private int mErrorResId = 0;
    /**
     * 占位图片ID
     */
    private int mPlaceholderResId = 0;
    /**
     * 占位图片
     */
    private Drawable mPlaceholderDrawable;

    /**
     * 当做Bitmap加载
     */
    private boolean isAsBitmap = false;

    /**
     * 淡入淡出效果
     */
    private boolean isCrossFade = false;

    /**
     * 缩放类型：剪切
     */
    private boolean isCenterCrop = false;

    /**
     * 是否是圆形的
     */
    private boolean isCircle = false;

    /**
     * 是否设置高优先级
     */
    private boolean isPriorityHigh = false;

    /**
     * 跳过缓存
     */
    private boolean isSkipMemoryCache = false;

    /**
     * 跳过disk缓存
     */
    private boolean isSkipDiskCache = false;

    /**
     * 缩略图大小比例
     */
    private float mThumbnail = 1.0f;

    /**
     * 设置宽高
     */
    private Point mOverridePoint = new Point();

    /**
     * 图片圆角
     */
    private int mRoundRadius = 0;

    /**
     * Private so options can only come from Builder; anything never set stays false, resource ids
     * 0, thumbnail 1.0f, radius 0 and override 0 by 0.
     */
    private ImageOptions() { }

    public int getErrorResId() {
        return mErrorResId;
    }

    public int getPlaceholderResId() {
        return mPlaceholderResId;
    }

    public Drawable getPlaceholderDrawable() {
        return mPlaceholderDrawable;
    }

    public boolean isAsBitmap() {
        return isAsBitmap;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isCenterCrop() {
        return isCenterCrop;
    }

    public boolean isCircle() {
        return isCircle;
    }

    public boolean isPriorityHigh() {
        return isPriorityHigh;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public boolean isSkipDiskCache() {
        return isSkipDiskCache;
    }

    /**
     * Returns the live Point rather than a copy, so a caller that changes x or y changes these
     * options for every later reader.
     */
    public Point getOverridePoint() {
        return mOverridePoint;
    }

    public float getThumbnail() {
        return mThumbnail;
    }
	
	public int getRoundRadius() {
        return mRoundRadius;
    }

    /**
     * Flags set here are one-way: no setter turns one back off, so a different combination needs a
     * new Builder.
     */
    public static final class Builder {
        private final ImageOptions mLoaderOptions = new ImageOptions();

        public Builder placeholder(int resourceId) {
            mLoaderOptions.mPlaceholderResId = resourceId;
            return this;
        }

        public Builder placeholder(Drawable drawable) {
            mLoaderOptions.mPlaceholderDrawable = drawable;
            return this;
        }

        public Builder error(int resourceId) {
            mLoaderOptions.mErrorResId = resourceId;
            return this;
        }

        public Builder crossFade() {
            mLoaderOptions.isCrossFade = true;
            return this;
        }

        public Builder centerCrop() {
            mLoaderOptions.isCenterCrop = true;
            return this;
        }

        public Builder circle() {
            mLoaderOptions.isCircle = true;
            return this;
        }
		
		public Builder roundCorner(int radius) {
            mLoaderOptions.mRoundRadius = radius;
            return this;
        }

        public Builder asBitmap() {
            mLoaderOptions.isAsBitmap = true;
            return this;
        }

        /**
         * Stored as given with no range check; 1.0f remains when thumbnail is never called.
         */
        public Builder thumbnail(float sizeMultiplier) {
            mLoaderOptions.mThumbnail = sizeMultiplier;
            return this;
        }

        /**
         * Writes both sides into the shared Point, so override(300, 200) yields x 300 and y 200,
         * and a later call replaces both.
         */
        public Builder override(int width, int height) {
            mLoaderOptions.mOverridePoint.x = width;
            mLoaderOptions.mOverridePoint.y = height;
            return this;
        }

        public Builder priorityHigh() {
            mLoaderOptions.isPriorityHigh = true;
            return this;
        }

        public Builder skipMemoryCache() {
            mLoaderOptions.isSkipMemoryCache = true;
            return this;
        }

        public Builder skipDiskCache() {
            mLoaderOptions.isSkipDiskCache = true;
            return this;
        }

        /**
         * Returns the very object the builder keeps writing to, so builder calls made after build
         * also change options already passed to a load.
         */
        public ImageOptions build() {
            return mLoaderOptions;
        }

    }
}
