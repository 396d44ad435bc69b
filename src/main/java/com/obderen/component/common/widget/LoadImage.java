/*
 * An image view that loads a URL through GlideLoader with options fixed when the view is built.
 * Every constructor runs init: with XML attributes it reads circle mode and a placeholder, then
 * builds circle or center-crop options with the placeholder as both loading and error image.
 * Without attributes it uses center crop only. loadImageUrl shows the placeholder for an empty URL
 * and otherwise passes the URL and those options to GlideLoader.
 */
package com.obderen.component.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.obderen.component.base.graphics.GlideLoader;
import com.obderen.component.base.graphics.image.ImageOptions;
import com.obderen.component.common.R;

/**
 * 加载图片
 * <pre>
 *    自定义view、模式：圆形和非圆形，占位图placeholder、error图
 * </pre>
 */
public class LoadImage extends AppCompatImageView {

    /**
     * Set only from the imageCircleMode attribute and false by default; it picks circle over
     * center crop.
     */
    private boolean isCircleImage;
    private String mImageUrl;
    /**
     * A resource id, where 0 means no placeholder was given.
     */
    private int mImagePlaceholder;
    /**
     * Null until init builds it; loadImageUrl tests this to tell whether loading can start.
     */
    private ImageOptions mCoverImageOptions;

    public LoadImage(Context context) {
        super(context, null);
        init(context, null);
    }

    public LoadImage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public LoadImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes are read only when inflated from XML; without attrs, the options are those of a
     * view with no attributes set.
     */
    private void init(Context context, AttributeSet attrs) {
        // 获取控件的属性，自定义属性也算在里面
        if (attrs != null) {
            // defStyleAttr and defStyleRes are passed as 0, so only attributes set on the view
            // itself are read, not the defStyleAttr given to the constructor.
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.LoadImageStyle, 0, 0);
            setAttributeStyleable(typedArray);
            // The TypedArray is released only after setAttributeStyleable has finished reading it,
            // since it must not be used once recycled.
            typedArray.recycle();
        } else {
            mCoverImageOptions = new ImageOptions.Builder().centerCrop().priorityHigh().build();
        }
    }

    private void setAttributeStyleable(@NonNull TypedArray typedArray) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        try {
            // The hasValue checks keep the defaults (false and 0) when an attribute is absent.
            if (typedArray.hasValue(R.styleable.LoadImageStyle_imageCircleMode)) {
                isCircleImage = typedArray.getBoolean(R.styleable.LoadImageStyle_imageCircleMode, false);
            }
            if (typedArray.hasValue(R.styleable.LoadImageStyle_imagePlaceholder)) {
                mImagePlaceholder = typedArray.getResourceId(R.styleable.LoadImageStyle_imagePlaceholder, 0);
            }
        } catch (Exception e) {
            // A failed read is only logged; the options are still built from whatever values were
            // read before it.
            e.printStackTrace();
        }
        // The two modes exclude each other: circle mode never adds center crop.
        if (isCircleImage) {
            builder.circle();
        } else {
            builder.centerCrop();
        }

        // With an id of 0 nothing is added, so a failed load shows no error image; one id serves
        // as both placeholder and error image.
        if (mImagePlaceholder > 0) {
            builder.placeholder(mImagePlaceholder).error(mImagePlaceholder);
        }
        builder.priorityHigh();
        mCoverImageOptions = builder.build();

        // When mImageUrl is empty, this call only sets the placeholder resource, if there is one.
        loadImageUrl(mImageUrl);
    }

    public void loadImageUrl(String imageUrl) {
        // TextUtils.isEmpty treats both null and "" as empty; if there is no placeholder either,
        // the view keeps its current drawable.
        if (TextUtils.isEmpty(imageUrl)) {
            if (mImagePlaceholder > 0) {
                setImageResource(mImagePlaceholder);
            }
        } else {
            // init builds the options, so the URL is only kept in mImageUrl for a call made
            // before that.
            if (mCoverImageOptions != null) {
                GlideLoader.with().loadImage(getContext(), imageUrl, mCoverImageOptions).into(this);
            } else {
                mImageUrl = imageUrl;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
