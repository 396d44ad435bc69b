/*
 * A Glide transformation that draws the source bitmap through a shader into a rounded rectangle of
 * the same size, leaving the corners transparent. The radius is converted to pixels once in the
 * constructor. equals, hashCode and updateDiskCacheKey all use that pixel radius and the corner
 * type, so Glide can tell this transform apart from others when caching.
 */
package com.obderen.component.base.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded bitmap; the radius is given in dp.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL
    }

    private static final String ID = "com.obderen.component.base.graphics.GlideRoundedCornersTransform";

    private final float mRadius;
    private final CornerType mCornerType;

    public GlideRoundedCornersTransform(Context context, int radiusDp, CornerType cornerType) {
        // The dp value is multiplied by the screen density; for example, 8 dp at density 2.0 gives
        // 16 px.
        mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result takes the source's size, not outWidth and outHeight.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source pixels wherever the rounded rect is drawn; since the rect
        // matches the bitmap bounds, the CLAMP edges are never reached.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform && ((GlideRoundedCornersTransform) o).mRadius == mRadius
                && ((GlideRoundedCornersTransform) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(mRadius) * 7 + mCornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, the pixel radius and the type name; for example, 16 px gives the
        // ID followed by 16.0ALL.
        messageDigest.update((ID + mRadius + mCornerType).getBytes(StandardCharsets.UTF_8));
    }
}
