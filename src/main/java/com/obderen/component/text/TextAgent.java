/*
 * Keeps reader settings for a text component in one shared instance, caching values in a
 * TextConfig and persisting them to the "ReaderClient" SharedPreferences file. init must run
 * first, because preference access and dp conversion both use the context it stores. Getters load
 * lazily, treating 0, -1 or null in the cache as not yet loaded. Most setters write through with a
 * synchronous commit and then notify the registered OnPageConfigChangedListeners. A broadcast
 * receiver forwards battery and time-tick events to the same listeners, and book records, catalogs
 * and chapter text are delegated to TextFileUtil, as JSON or as raw text.
 */
package com.obderen.component.text;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obderen.component.text.callback.OnPageConfigChangedListener;
import com.obderen.component.text.config.PageAnimationMode;
import com.obderen.component.text.config.TextConfig;
import com.obderen.component.text.config.TextConstant;
import com.obderen.component.text.config.TextMultiple;
import com.obderen.component.text.config.TextPageStyle;
import com.obderen.component.text.model.TextBookRecord;
import com.obderen.component.text.model.TextChapterImpl;
import com.obderen.component.text.utils.TextDensityUtil;
import com.obderen.component.text.utils.TextFileUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class TextAgent {

    private Context mBaseContext;
    /**
     * Cached settings; each getter treats its field's sentinel value as "read from preferences on
     * next access".
     */
    private TextConfig mTextConfig = new TextConfig();
    /**
     * Listeners are called in the order they were added.
     */
    private List<OnPageConfigChangedListener> mOnPageConfigChangedListeners = new ArrayList<>();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile TextAgent sInstance = null;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static TextAgent getInstance() {
        if (sInstance == null) {
            synchronized (TextAgent.class) {
                if (sInstance == null) {
                    sInstance = new TextAgent();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String appId, String appKey) {
        // The application context is kept rather than the caller's context, so the long-lived
        // instance holds no activity; until this runs, preference reads and dp conversions hit a
        // null context.
        mBaseContext = context.getApplicationContext();
        mTextConfig.appId = appId;
        mTextConfig.appKey = appKey;
    }

    public static Context getBaseContext() {
        // Returns null if getInstance has never been called.
        return sInstance != null ? sInstance.mBaseContext : null;
    }

    public int getScreenBrightness() {
        // A stored 0 reads as unloaded, so it is re-read from preferences on each call; the
        // default depends on night mode, 30 at night and 75 otherwise.
        if (mTextConfig.screenBrightness == 0) {
            mTextConfig.screenBrightness = (int) getValue(TextConstant.SCREEN_BRIGHTNESS, isNightMode() ? 30 : 75);
        }
        return mTextConfig.screenBrightness;
    }

    public void setScreenBrightness(Activity activity, int brightness) {
        // Nothing happens when the value is unchanged; the raw value is persisted, but the window
        // brightness is clamped to 0..1, e.g. 75 gives 0.75, 150 gives 1 and -5 gives 0.
        if (mTextConfig.screenBrightness != brightness) {
            mTextConfig.screenBrightness = brightness;
            putValue(TextConstant.SCREEN_BRIGHTNESS, mTextConfig.screenBrightness);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            if (brightness < 0) {
                lp.screenBrightness = 0;
            } else if (brightness > 100) {
                lp.screenBrightness = 1;
            } else {
                lp.screenBrightness = (float) brightness / 100;
            }
            activity.getWindow().setAttributes(lp);
        }
    }

    public void setNightMode(boolean mode) {
        // Night mode is cached as 1 or 0, and -1 means not yet loaded, so the first call before
        // any read always writes through.
        if (mTextConfig.nightMode != (mode ? 1 : 0)) {
            mTextConfig.nightMode = mode ? 1 : 0;
            putValue(TextConstant.NIGHT_MODE, mTextConfig.nightMode);
        }
    }

    public boolean isNightMode() {
        // The default when nothing is stored is 0, day mode.
        if (mTextConfig.nightMode == -1) {
            mTextConfig.nightMode = (int) getValue(TextConstant.NIGHT_MODE, 0);
        }
        return mTextConfig.nightMode == 1;
    }

    public void setPageStyle(TextPageStyle pageStyle) {
        // NIGHT only flips night mode and notifies; the saved background style is left alone, so
        // leaving night mode returns to it.
        if (pageStyle == TextPageStyle.NIGHT) {
            setNightMode(true);
            onPageStyleChanged(TextPageStyle.NIGHT);
        } else {
            setNightMode(false);

            // Listeners are notified before the new style is cached and persisted, so a listener
            // that calls getBgPageStyle inside its callback still sees the previous background.
            onPageStyleChanged(pageStyle);
            mTextConfig.pageStyle = pageStyle;
            putValue(TextConstant.PAGE_STYLE, pageStyle.ordinal());
        }
    }

    public TextPageStyle getPageStyle() {
        // Night mode takes precedence over the stored background style.
        return isNightMode() ? TextPageStyle.NIGHT : getBgPageStyle();
    }

    public TextPageStyle getBgPageStyle() {
        if (mTextConfig.pageStyle == null) {
            // The stored ordinal indexes values(), defaulting to KRAFT; the stored number
            // therefore depends on the enum's declaration order.
            int style = (int) getValue(TextConstant.PAGE_STYLE, TextPageStyle.KRAFT.ordinal());
            mTextConfig.pageStyle = TextPageStyle.values()[style];
        }
        return mTextConfig.pageStyle;
    }

    public void setAnimationType(PageAnimationMode mode) {
        mTextConfig.animationType = mode;
        // Persisted before listeners are notified, so a listener reading preferences sees the new
        // mode.
        putValue(TextConstant.ANIMATION_TYPE, mode.ordinal());

        onPageFlipChanged(mode);
    }

    public PageAnimationMode getAnimationType() {
        if (mTextConfig.animationType == null) {
            // Defaults to COVER when nothing is stored.
            int style = (int) getValue(TextConstant.ANIMATION_TYPE, PageAnimationMode.COVER.ordinal());
            mTextConfig.animationType = PageAnimationMode.values()[style];
        }
        return mTextConfig.animationType;
    }

    public void setLineSpacing(TextMultiple lineSpace) {
        mTextConfig.lineSpace = lineSpace;
        putValue(TextConstant.LINE_SPACE, lineSpace.ordinal());

        onLineSpaceChanged(lineSpace);
    }

    public TextMultiple getLineSpacing() {
        if (mTextConfig.lineSpace == null) {
            // Defaults to DEFAULT when nothing is stored.
            int value = (int) getValue(TextConstant.LINE_SPACE, TextMultiple.DEFAULT.ordinal());
            mTextConfig.lineSpace = TextMultiple.values()[value];
        }
        return mTextConfig.lineSpace;
    }

    public void setShowTime(boolean show) {
    }


    public void setShowBattery(boolean show) {
    }


    public void setHorizontalSpace(int horizontalSpace) {
        // Held in memory only; it is not persisted or broadcast to listeners.
        mTextConfig.horizontalSpace = horizontalSpace;
    }

    public int getHorizontalSpace() {
        // 0 means unset, and the default is 15 dp converted to pixels for the device density.
        if (mTextConfig.horizontalSpace == 0) {
            mTextConfig.horizontalSpace = TextDensityUtil.dp2px(mBaseContext, 15);
        }
        return mTextConfig.horizontalSpace;
    }


    public void setVerticalSpace(int verticalSpace) {
        // Held in memory only; it is not persisted or broadcast to listeners.
        mTextConfig.verticalSpace = verticalSpace;
    }

    public int getVerticalSpace() {
        // 0 means unset, and the default is 38 dp in pixels.
        if (mTextConfig.verticalSpace == 0) {
            mTextConfig.verticalSpace = TextDensityUtil.dp2px(mBaseContext, 38);
        }
        return mTextConfig.verticalSpace;
    }

    /**
     * Invoked from the receiver built in registerReaderReceiver on each time tick.
     */
    private void onTimeChanged() {
        for (int i = 0; i < mOnPageConfigChangedListeners.size(); i++) {
            mOnPageConfigChangedListeners.get(i).onTimeChanged();
        }
    }

    /**
     * The level comes from the battery broadcast's "level" extra, or 0 if it is absent.
     */
    private void onBatteryChanged(int battery) {
        for (int i = 0; i < mOnPageConfigChangedListeners.size(); i++) {
            mOnPageConfigChangedListeners.get(i).onBatteryChanged(battery);
        }
    }

    public void setShowPageNumber(boolean show) {


    }


    public void setPageStyle(List pageStyles) {


    }

    public void setDefaultTypeface(Typeface typeface) {

    }

    public void setAnimationSpeed(int animationSpeed) {

    }

    public void setAnimationSpeedFactor(float animationSpeedFactor) {

    }

    public void setShareEnable(boolean shareEnabled) {

    }

    /**
     * Persists the size and then notifies listeners; the value is in the same pixel units as
     * getTextSize's default.
     */
    public void setTextFontSize(int textSize) {
        mTextConfig.textSize = textSize;
        putValue(TextConstant.FONT_SIZE, textSize);
        onTextSizeChanged(textSize);
    }


    private void onLineSpaceChanged(TextMultiple lineSpace) {
        for (int i = 0; i < mOnPageConfigChangedListeners.size(); i++) {
            mOnPageConfigChangedListeners.get(i).onLineSpaceChanged(lineSpace);
        }
    }

    public int getTextSize() {
        // The default is 20 dp converted to pixels, so stored sizes are pixel values.
        if (mTextConfig.textSize == 0) {
            mTextConfig.textSize = (int) getValue(TextConstant.FONT_SIZE, TextDensityUtil.dp2px(mBaseContext, 20));
        }
        return mTextConfig.textSize;
    }

    private void onPageFlipChanged(PageAnimationMode animationMode) {
        for (int i = 0; i < mOnPageConfigChangedListeners.size(); i++) {
            mOnPageConfigChangedListeners.get(i).onPageFlipChanged(animationMode);
        }
    }

    private void onPageStyleChanged(TextPageStyle pageStyle) {
        for (int i = 0; i < mOnPageConfigChangedListeners.size(); i++) {
            mOnPageConfigChangedListeners.get(i).onPageStyleChanged(pageStyle);
        }
    }

    private void onTextSizeChanged(int textSize) {
        for (int i = 0; i < mOnPageConfigChangedListeners.size(); i++) {
            mOnPageConfigChangedListeners.get(i).onTextSizeChanged(textSize);
        }
    }

    public int getAutoBuyStatus() {
        // -1 means unloaded; the default is 1, kept under the key "autoBuyState", which is
        // separate from the TextConstant keys.
        if (mTextConfig.autoBuyStatus == -1) {
            mTextConfig.autoBuyStatus = (int) getValue("autoBuyState", 1);
        }
        return mTextConfig.autoBuyStatus;
    }

    public void setAutoBuyStatus(int autoBuyStatus) {
        mTextConfig.autoBuyStatus = autoBuyStatus;
        putValue("autoBuyState", autoBuyStatus);
    }

    public SharedPreferences getSharedPreferences() {
        // Opened on each call in private mode, using the context stored by init.
        return mBaseContext.getSharedPreferences("ReaderClient", Context.MODE_PRIVATE);
    }

    public void putValue(String key, Object value) {
        // The editor method is chosen by the value's runtime type; any other type, or null, writes
        // nothing, though the commit still runs.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public Object getValue(String key, Object defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        // The type of the default chooses the getter, so callers must pass a default whose type
        // matches the stored value and then cast the result, as the (int) casts above do.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (boolean) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (int) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return preferences.getLong(key, (long) defaultValue);
        }
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        }
        // A default of any other type, including null, is returned as is without reading
        // preferences.
        return defaultValue;
    }


    public void addOnPageChangedListener(OnPageConfigChangedListener onPageChangedListener) {
        // Null is ignored, but duplicates are not, so a listener added twice receives each
        // callback twice.
        if (onPageChangedListener != null) {
            mOnPageConfigChangedListeners.add(onPageChangedListener);
        }
    }


    public void removeOnPageChangedListener(OnPageConfigChangedListener onPageChangedListener) {
        if (onPageChangedListener != null) {
            // List.remove drops only the first matching entry.
            mOnPageConfigChangedListeners.remove(onPageChangedListener);
        }
    }

    /**
     * The caller owns the returned receiver and must unregister it with the same context. Because
     * ACTION_BATTERY_CHANGED is a sticky broadcast, the current level arrives right after
     * registration, while time ticks follow once a minute.
     */
    public BroadcastReceiver registerReaderReceiver(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    int level = intent.getIntExtra("level", 0);
                    // Dispatches through the shared instance rather than a captured reference;
                    // these are the same object whenever the agent was obtained through
                    // getInstance.
                    TextAgent.getInstance().onBatteryChanged(level);
                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    TextAgent.getInstance().onTimeChanged();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        context.registerReceiver(receiver, intentFilter);
        return receiver;
    }

    public <T extends TextBookRecord> T fetchAsyncBookRecord(String key, Class<T> clazz) {
        // Reads the per-book "chapter_record" file with an expiry argument of 0; empty or missing
        // content yields null instead of a parsed record.
        String resultContent = TextFileUtil.getTextContent(key, "chapter_record", 0, true);
        return (TextUtils.isEmpty(resultContent)) ? null : JSON.parseObject(resultContent, clazz);
    }

    public void updateAsyncBookRecord(TextBookRecord bookRecord) {
        // Serialized to JSON and stored under the record's own book id, the same key
        // fetchAsyncBookRecord reads.
        String resultContent = JSONObject.toJSONString(bookRecord);
        TextFileUtil.writeTextFile(bookRecord.getBookId(), "chapter_record", resultContent);
    }

    public void updateAsyncBookCatalog(String bookId, ArrayList<? extends TextChapterImpl> items) {
        // The catalog list is written as a JSON array under the "chapter_catalog" name for this
        // book.
        TextFileUtil.writeTextFile(bookId, "chapter_catalog", JSONObject.toJSONString(items));
    }

    public <T extends TextChapterImpl> List<T> fetchAsyncBookCatalog(String key, long expiredTime, Class<T> clazz) {
        // The expiry is passed through to TextFileUtil; null is returned when no content comes
        // back, otherwise a list parsed into the given chapter class.
        String resultContent = TextFileUtil.getTextContent(key, "chapter_catalog", expiredTime, true);
        if (TextUtils.isEmpty(resultContent)) {
            return null;
        }
        return JSON.parseArray(resultContent, clazz);
    }

    public void updateAsyncBookChapter(String bookId, String chapterId, String content) {
        // The chapter id itself serves as the file name within the book's storage.
        TextFileUtil.writeTextFile(bookId, chapterId, content);
    }

    public String fetchAsyncBookChapter(String bookId, String chapterId, long expiredTime) {
        return TextFileUtil.getTextContent(bookId, chapterId, expiredTime, true);
    }

    public BufferedReader fetchAsyncBookChapterReader(String bookId, String chapterId, long expiredTime) throws FileNotFoundException {
        // A streaming reader for large chapters; unlike fetchAsyncBookChapter, it throws
        // FileNotFoundException instead of returning empty content.
        return TextFileUtil.getTextBufferedReader(bookId, chapterId, expiredTime);
    }

    public boolean hasChapterFile(TextChapterImpl chapter) {
        // Uses the chapter's own expiration time, so the answer can change as that time passes.
        return TextFileUtil.isExists(chapter.getBookId(), chapter.getChapterId(), chapter.getChapterExpirationAt());
    }
}
