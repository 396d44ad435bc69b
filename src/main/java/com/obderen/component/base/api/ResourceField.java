/*
 * Looks up Android resources three ways: by index into the ApplicationTheme styleable, read from
 * the context's theme; by drawable name through the Resources identifier lookup; and by reading a
 * public static field of a generated R class through reflection. The id lookups return 0 on a
 * miss, and the R-class getters turn 0 into null or an empty string.
 */
package com.obderen.component.base.api;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.obderen.component.base.R;

import java.lang.reflect.Field;

public class ResourceField {

    /**
     * attrIndex is an index into the ApplicationTheme styleable array, not an attribute resource id.
     * The value is resolved from the context's theme.
     */
    public static Drawable getDrawable(Context context, int attrIndex) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.ApplicationTheme);
        Drawable drawable = typedArray.getDrawable(attrIndex);
        typedArray.recycle();
        return drawable;
    }

    /**
     * Returns 0 when the theme leaves the attribute unset or it is not a resource reference, since
     * 0 is the default passed to getResourceId; the TypedArray is recycled before returning.
     */
    public static int getDrawableResId(Context context, int attrIndex) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.ApplicationTheme);
        int drawableId = typedArray.getResourceId(attrIndex, 0);
        typedArray.recycle();
        return drawableId;
    }

    /**
     * getIdentifier returns 0 when the app package has no drawable with that name; any exception
     * is also swallowed, leaving 0.
     */
    public static int getDrawableId(Context context, String imgName) {
        int drawableId = 0;
        try {
            drawableId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
        } catch (Exception e) {
        }
        return drawableId;
    }

    public static Drawable getDrawable(Context context, Class rClass, String fieldName) {
        int res = getResourceId(rClass, fieldName);
        return res > 0 ? ContextCompat.getDrawable(context, res) : null;
    }

    public static String getString(Context context, Class rClass, String fieldName) {
        int res = getResourceId(rClass, fieldName);
        return res > 0 ? context.getResources().getString(res) : "";
    }

    /**
     * getInt receives the name string as its object argument, which reflection ignores for a
     * static field such as those of an R class. A missing or inaccessible field gives 0, which the
     * getters above treat as not found.
     */
    public static int getResourceId(Class rClass, String fieldName) {
        try {
            Field field = rClass.getField(fieldName);
            return field.getInt(fieldName);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
