/*
 * Runs the reader's settings panel: a bottom toolbar with catalog, settings and night buttons, and
 * a settings area below it for auto-buy, page flip style, theme, line spacing, font size and
 * brightness. initPage reads the current values from the TextAgent singleton, checks the matching
 * controls and only then attaches the change listeners. From then on each user change is written
 * back to TextAgent and the panel is recolored. Visibility, theme changes for the top toolbar, the
 * auto-buy switch and catalog requests go to the host through BookOptionCallback. The panel shows
 * and hides through slide animations, and their start and end callbacks update isShowing and
 * visibility.
 */
package com.obderen.business.book.ui.reader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.obderen.business.book.R;
import com.obderen.component.text.TextAgent;
import com.obderen.component.text.config.PageAnimationMode;
import com.obderen.component.text.config.TextMultiple;
import com.obderen.component.text.config.TextPageStyle;
import com.obderen.component.text.utils.TextDensityUtil;
import com.obderen.component.ui.SwitchButton;

/**
 * 阅读设置
 */
public class BookOptionView extends LinearLayout
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, SwitchButton.OnCheckedChangeListener {

    /**
     * Implemented by the host screen. The theme callback carries a light/dark flag and resource
     * ids for a toolbar this view does not own.
     */
    public interface BookOptionCallback {
        void onBookOptionPageThemeChanged(boolean isLightTheme, int bgResId, int backIconId, int downloadIconId, int moreIconId);

        void onBookOptionVisibleChanged(boolean isVisible);

        void onBookAutoScribeCheckedChanged(boolean isChecked);

        void onBookCatalogShowing();
    }

    /**
     * Set by initPage. ensureAnimation uses it as the context for loading animations, and
     * setBrightness passes it to TextAgent, so initPage must run before show, dismiss or any
     * brightness change.
     */
    private Activity mActivity;
    /**
     * Loaded lazily by ensureAnimation and set back to null when each animation ends, so every
     * show or hide loads a fresh instance.
     */
    private Animation mShowAnimation;
    private Animation mHideAnimation;
    /**
     * Only the animation start callbacks change this flag, not show or dismiss themselves, so it
     * changes once the animation actually begins.
     */
    private boolean isShowing = false;

    private View llNovelTools; // 底部工具栏容器
    private TextView btnNovelChapters; // 目录
    private TextView btnNovelSetting; //设置
    private TextView btnNovelNight; // 夜间
    private View flNovelSetting; // 设置容器

    private SwitchButton sbBookAutoScribe;

    private RadioGroup rgNovelFlip; // 翻页方式
    private RadioGroup rgNovelTheme; // 主题
    private RadioGroup rgNovelInterval; // 间距

    private AppCompatSeekBar sbNovelLight; // 亮度

    private TextView tvNovelAutoBuy;
    private TextView tvNovelFlip;
    private TextView tvNovelTheme;
    private TextView tvNovelInterval;
    private TextView tvNovelFontSize;
    private TextView tvNovelLight;

    private TextView tvFontSize;

    // 字体设置
    private View rlSubFontSize;
    private View rlAddFontSize;
    private ImageView ivSubFontSize;
    private ImageView ivAddFontSize;

    private BookOptionCallback mOptionCallback;
    /**
     * The value last passed to toggle. It is copied into the switch each time the settings area is
     * opened.
     */
    private boolean isAutoScribe;

    public BookOptionView(Context context) {
        super(context);
        init(context);
    }

    public BookOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the panel layout into this LinearLayout, caches its child views and routes the
     * button clicks to onClick.
     */
    private void init(Context context) {
        inflate(context, R.layout.ui_novel_tool_panel, this);
        llNovelTools = findViewById(R.id.ll_novel_tools);
        btnNovelChapters = findViewById(R.id.btn_novel_chapters);
        btnNovelSetting = findViewById(R.id.btn_novel_setting);
        btnNovelNight = findViewById(R.id.btn_novel_night);
        flNovelSetting = findViewById(R.id.fl_novel_setting);
        sbBookAutoScribe = findViewById(R.id.sb_novel_auto_buy);
        rgNovelFlip = findViewById(R.id.rg_novel_flip);
        rgNovelTheme = findViewById(R.id.rg_novel_theme);
        rgNovelInterval = findViewById(R.id.rg_novel_interval);
        sbNovelLight = findViewById(R.id.sb_novel_page_light);


        tvNovelAutoBuy = findViewById(R.id.tv_novel_auto_buy);
        tvNovelFlip = findViewById(R.id.tv_novel_flip);
        tvNovelTheme = findViewById(R.id.tv_novel_theme);
        tvNovelInterval = findViewById(R.id.tv_novel_interval);
        tvNovelFontSize = findViewById(R.id.tv_novel_font_size);
        tvNovelLight = findViewById(R.id.tv_novel_light);

        tvFontSize = findViewById(R.id.tv_font_size);
        rlSubFontSize = findViewById(R.id.rl_sub_font_size);
        rlAddFontSize = findViewById(R.id.rl_add_font_size);
        ivSubFontSize = findViewById(R.id.iv_sub_font_size);
        ivAddFontSize = findViewById(R.id.iv_add_font_size);

        btnNovelChapters.setOnClickListener(this);
        btnNovelSetting.setOnClickListener(this);
        btnNovelNight.setOnClickListener(this);
        rlAddFontSize.setOnClickListener(this);
        rlSubFontSize.setOnClickListener(this);

        // Both empty areas get this click listener, but onClick only has a branch for
        // ui_novel_empty, which dismisses the panel. Clicks on ui_novel_empty_setting stop at that
        // view without further action.
        findViewById(R.id.ui_novel_empty).setOnClickListener(this);
        findViewById(R.id.ui_novel_empty_setting).setOnClickListener(this);
    }


    /**
     * Binds the host and restores saved settings into the controls. Listeners are attached only at
     * the end, so the programmatic setChecked calls here do not trigger onCheckedChanged and write
     * the same values back to TextAgent.
     */
    public void initPage(Activity activity, BookOptionCallback optionCallback) {
        mActivity = activity;
        mOptionCallback = optionCallback;
        // The night button label names the mode it switches to, so in night mode it reads "日间" and
        // the panel takes the NIGHT colors.
        if (TextAgent.getInstance().isNightMode()) {
            btnNovelNight.setText("日间");
            changedThemeMode(TextPageStyle.NIGHT);
        } else {
            btnNovelNight.setText("夜间");
            changedThemeMode(TextAgent.getInstance().getBgPageStyle());
        }

        // Restores the stored brightness, clamped to the seek bar range. The three radio groups
        // are then checked by enum ordinal, so child i of each group must correspond to constant i
        // of its enum.
        setBrightness(TextAgent.getInstance().getScreenBrightness());
        ((AppCompatRadioButton) rgNovelFlip.getChildAt(TextAgent.getInstance().getAnimationType().ordinal())).setChecked(true);
        ((AppCompatRadioButton) rgNovelTheme.getChildAt(TextAgent.getInstance().getBgPageStyle().ordinal())).setChecked(true);
        ((AppCompatRadioButton) rgNovelInterval.getChildAt(TextAgent.getInstance().getLineSpacing().ordinal())).setChecked(true);

        // TextAgent keeps the text size in pixels, and the label shows it converted to dp.
        tvFontSize.setText(String.valueOf(TextDensityUtil.px2dp(getContext(), TextAgent.getInstance().getTextSize())));
        rgNovelTheme.setOnCheckedChangeListener(this);
        sbBookAutoScribe.setOnCheckedChangeListener(this);
        rgNovelFlip.setOnCheckedChangeListener(this);
        rgNovelInterval.setOnCheckedChangeListener(this);
        sbNovelLight.setOnSeekBarChangeListener(this);
    }

    /**
     * Stores the auto-buy state for the next opening of the settings area, then flips visibility
     * based on isShowing.
     */
    public void toggle(boolean isAutoScribe) {
        this.isAutoScribe = isAutoScribe;
        if (isShowing) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Returns true only when a hide was started, and false when the panel was already hidden. The
     * flag stays true until the hide animation's start callback runs.
     */
    public boolean dismiss() {
        if (isShowing) {
            ensureAnimation();
            llNovelTools.startAnimation(mHideAnimation);
            // The settings area is collapsed at once, so the next show displays only the toolbar.
            flNovelSetting.setVisibility(GONE);
            if (mOptionCallback != null)
                mOptionCallback.onBookOptionVisibleChanged(false);
            return true;
        }
        return false;
    }

    /**
     * Does nothing while isShowing is true.
     */
    public void show() {
        if (!isShowing) {
            ensureAnimation();
            // The panel is made visible before the animation starts, because a hidden parent would
            // not draw the toolbar and the animation's start callback would not run.
            setVisibility(VISIBLE);
            llNovelTools.startAnimation(mShowAnimation);
            if (mOptionCallback != null)
                mOptionCallback.onBookOptionVisibleChanged(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Any id not listed, such as ui_novel_empty_setting, is ignored.
        int id = v.getId();
        if (id == R.id.ui_novel_empty) {
            dismiss();
        } else if (id == R.id.btn_novel_chapters) {
            showChapters();
        } else if (id == R.id.btn_novel_setting) {
            showSettingView();
        } else if (id == R.id.btn_novel_night) {
            clickNightMode();
        } else if (id == R.id.rl_sub_font_size) {
            subFontSize();
        } else if (id == R.id.rl_add_font_size) {
            addFontSize();
        }
    }

    // 减小字体
    private void subFontSize() {
        // Reads the current size in px, converts it to dp, subtracts 1 and stores the result back
        // as px. The floor is 15 dp: at 16 it becomes 15, and at 15 nothing happens.
        int fontSizeDp = TextDensityUtil.px2dp(getContext(), TextAgent.getInstance().getTextSize());
        if (fontSizeDp > 15) {
            tvFontSize.setText(String.valueOf(--fontSizeDp));
            TextAgent.getInstance().setTextFontSize(TextDensityUtil.dp2px(getContext(), fontSizeDp));
        }
    }

    // 增加字体
    private void addFontSize() {
        // Mirrors subFontSize with a ceiling of 36 dp: at 35 it becomes 36, and at 36 nothing
        // happens.
        int fontSizeDp = TextDensityUtil.px2dp(getContext(), TextAgent.getInstance().getTextSize());
        if (fontSizeDp < 36) {
            tvFontSize.setText(String.valueOf(++fontSizeDp));
            TextAgent.getInstance().setTextFontSize(TextDensityUtil.dp2px(getContext(), fontSizeDp));
        }
    }

    // 是否自动购买 （开关）
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The only SwitchButton in the layout is the auto-buy switch, and its state is forwarded
        // to the host without being stored here.
        if (mOptionCallback != null)
            mOptionCallback.onBookAutoScribeCheckedChanged(isChecked);
    }


    // 显示目录
    private void showChapters() {
        // Hides the panel first, then asks the host to open the catalog. Unlike the other callback
        // uses there is no null check, so initPage must have been given a non-null callback.
        dismiss();
        mOptionCallback.onBookCatalogShowing();
    }

    private void showSettingView() {
        // Toggles the settings area. Before it opens, the switch is reset to isAutoScribe, which
        // overrides any value set earlier through setAutoBuy.
        if (flNovelSetting.getVisibility() != VISIBLE) {
            // 购买设置开关 点击时回显
            sbBookAutoScribe.setChecked(isAutoScribe);
            flNovelSetting.setVisibility(VISIBLE);
        } else {
            flNovelSetting.setVisibility(GONE);
        }
    }

    // 夜间 和 其他几种皮肤的切换
    private void clickNightMode() {
        // Leaving night mode sets brightness to 75 and restores the style from getBgPageStyle, the
        // same style initPage uses when not in night mode. Entering night mode sets brightness to
        // 30 and applies NIGHT. setBrightness clamps both values to the seek bar maximum.
        if (TextAgent.getInstance().isNightMode()) {
            btnNovelNight.setText("夜间");
            setBrightness(75);
            setPageStyle(TextAgent.getInstance().getBgPageStyle());
        } else {
            btnNovelNight.setText("日间");
            setBrightness(30);
            setPageStyle(TextPageStyle.NIGHT);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves all three radio groups because each radio button has its own id. A
        // change applies to TextAgent right away.
        if (checkedId == R.id.rb_flip_null) {                       // 无动画
            setPageMode(PageAnimationMode.NONE);
        } else if (checkedId == R.id.rb_flip_simulation) {          // 仿真
            setPageMode(PageAnimationMode.SIMULATION);
        } else if (checkedId == R.id.rb_flip_cover) {               // 覆盖
            setPageMode(PageAnimationMode.COVER);
        } else if (checkedId == R.id.rb_theme_kraft) {              // 土黄
            setPageStyle(TextPageStyle.KRAFT);
        } else if (checkedId == R.id.rb_theme_white) {              // 白色
            setPageStyle(TextPageStyle.WHITE);
        } else if (checkedId == R.id.rb_theme_green) {              // 绿色
            setPageStyle(TextPageStyle.GREEN);
        } else if (checkedId == R.id.rb_theme_pink) {              // 粉色
            setPageStyle(TextPageStyle.PINK);
        } else if (checkedId == R.id.rb_theme_black) {              // 黑色
            setPageStyle(TextPageStyle.BLACK);
        } else if (checkedId == R.id.rb_interval_compact) {         // 紧凑间距
            // Line spacing only changes TextAgent, and the panel colors are left as they are.
            TextAgent.getInstance().setLineSpacing(TextMultiple.COMPACT);
        } else if (checkedId == R.id.rb_interval_normal) {         //  一般间距
            TextAgent.getInstance().setLineSpacing(TextMultiple.DEFAULT);
        } else if (checkedId == R.id.rb_interval_incompact) {         // 宽间距
            TextAgent.getInstance().setLineSpacing(TextMultiple.RELAX);
        }
    }

    // 设置翻页模式
    private void setPageMode(PageAnimationMode animationMode) {
        TextAgent.getInstance().setAnimationType(animationMode);
    }

    // 设置阅读页面颜色
    private void setPageStyle(TextPageStyle pageStyle) {
        // Stores the style, updates the night button label and recolors the panel. Picking any
        // theme while in night mode therefore changes the label back to "夜间".
        TextAgent.getInstance().setPageStyle(pageStyle);
        btnNovelNight.setText(pageStyle == TextPageStyle.NIGHT ? "日间" : "夜间");
        changedThemeMode(pageStyle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This fires for user drags and also for the setProgress call inside setBrightness. Both
        // go through setBrightness, so the brightness is clamped and applied either way.
        setBrightness(progress);
    }

    /**
     * Only progress changes matter. Touch start and stop need no handling but are required by the
     * listener interface.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    // 设置亮度
    private void setBrightness(int brightness) {
        // Clamps into [0, max]. With a max of 100, 130 becomes 100 and -5 becomes 0.
        if (sbNovelLight == null) return;
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > sbNovelLight.getMax()) {
            brightness = sbNovelLight.getMax();
        }
        // Skipping setProgress when the value already matches ends the loop through
        // onProgressChanged. The echoed call finds the progress equal and goes straight to
        // TextAgent.
        if (brightness != sbNovelLight.getProgress()) {
            sbNovelLight.setProgress(brightness);
        }
        // This runs on every call, so a programmatic change can apply the same value twice: once
        // here and once from the echoed onProgressChanged.
        TextAgent.getInstance().setScreenBrightness(mActivity, brightness);
    }

    // 主题切换
    private void changedThemeMode(TextPageStyle pageStyle) {
        // Each style has its own color and drawable set for the top toolbar, bottom toolbar,
        // settings labels, flip and spacing buttons, font controls and seek bar. The theme radio
        // group itself is never restyled here. A style with no branch leaves every color
        // unchanged.
        if (pageStyle == TextPageStyle.KRAFT) {
            setToolbarTheme(true, R.color.color_text_setting_bg_kraft, R.drawable.icon_novel_menu_back_kraft, R.drawable.icon_novel_menu_download_kraft, R.drawable.icon_novel_menu_more_kraft);
            setBottomToolTheme(R.color.color_text_setting_bg_kraft, R.color.color_text_font_kraft, R.drawable.vc_menu_directory_kraft, R.drawable.vc_menu_setting_kraft, R.drawable.vc_menu_night_kraft);
            setContentTheme(R.color.color_text_setting_bg_kraft, R.color.color_text_font_kraft);

            setButtonTheme(rgNovelFlip, R.color.selector_rb_text_kraft, R.drawable.selector_botton_solid_kraft);
            setButtonTheme(rgNovelInterval, R.color.selector_rb_text_kraft, R.drawable.selector_botton_solid_kraft);

            setFontTheme(R.drawable.selector_botton_solid_kraft, R.drawable.vc_sub_size_kraft, R.drawable.vc_add_size_kraft, R.color.color_text_font_kraft);
            setLightTheme(R.drawable.seekbar_progress_kraft);

        } else if (pageStyle == TextPageStyle.WHITE) {
            setToolbarTheme(true, R.color.color_text_setting_bg_white, R.drawable.icon_novel_menu_back_white, R.drawable.icon_novel_menu_download_white, R.drawable.icon_novel_menu_more_white);
            setBottomToolTheme(R.color.color_text_setting_bg_white, R.color.color_text_font_white, R.drawable.vc_menu_directory_white, R.drawable.vc_menu_setting_white, R.drawable.vc_menu_night_white);
            setContentTheme(R.color.color_text_setting_bg_white, R.color.color_text_font_white);

            setButtonTheme(rgNovelFlip, R.color.selector_rb_text_white, R.drawable.selector_botton_solid_white);
            setButtonTheme(rgNovelInterval, R.color.selector_rb_text_white, R.drawable.selector_botton_solid_white);

            setFontTheme(R.drawable.selector_botton_solid_white, R.drawable.vc_sub_size_white, R.drawable.vc_add_size_white, R.color.color_text_font_white);
            setLightTheme(R.drawable.seekbar_progress_white);

        } else if (pageStyle == TextPageStyle.GREEN) {
            setToolbarTheme(true, R.color.color_text_setting_bg_green, R.drawable.icon_novel_menu_back_green, R.drawable.icon_novel_menu_download_green, R.drawable.icon_novel_menu_more_green);
            setBottomToolTheme(R.color.color_text_setting_bg_green, R.color.color_text_font_green, R.drawable.vc_menu_directory_green, R.drawable.vc_menu_setting_green, R.drawable.vc_menu_night_green);
            setContentTheme(R.color.color_text_setting_bg_green, R.color.color_text_font_green);

            setButtonTheme(rgNovelFlip, R.color.selector_rb_text_green, R.drawable.selector_botton_solid_green);
            setButtonTheme(rgNovelInterval, R.color.selector_rb_text_green, R.drawable.selector_botton_solid_green);

            setFontTheme(R.drawable.selector_botton_solid_green, R.drawable.vc_sub_size_green, R.drawable.vc_add_size_green, R.color.color_text_font_green);
            setLightTheme(R.drawable.seekbar_progress_green);

        } else if (pageStyle == TextPageStyle.PINK) {
            setToolbarTheme(true, R.color.color_text_setting_bg_pink, R.drawable.icon_novel_menu_back_pink, R.drawable.icon_novel_menu_download_pink, R.drawable.icon_novel_menu_more_pink);
            setBottomToolTheme(R.color.color_text_setting_bg_pink, R.color.color_text_font_pink, R.drawable.vc_menu_directory_pink, R.drawable.vc_menu_setting_pink, R.drawable.vc_menu_night_pink);
            setContentTheme(R.color.color_text_setting_bg_pink, R.color.color_text_font_pink);

            setButtonTheme(rgNovelFlip, R.color.selector_rb_text_pink, R.drawable.selector_botton_solid_pink);
            setButtonTheme(rgNovelInterval, R.color.selector_rb_text_pink, R.drawable.selector_botton_solid_pink);

            setFontTheme(R.drawable.selector_botton_solid_pink, R.drawable.vc_sub_size_pink, R.drawable.vc_add_size_pink, R.color.color_text_font_pink);
            setLightTheme(R.drawable.seekbar_progress_pink);

        } else if (pageStyle == TextPageStyle.BLACK) {
            // BLACK and NIGHT are the only styles reported to the host as not light, so the host
            // can switch its toolbar contrast.
            setToolbarTheme(false, R.color.color_text_setting_bg_black, R.drawable.icon_novel_menu_back_black, R.drawable.icon_novel_menu_download_black, R.drawable.icon_novel_menu_more_black);
            setBottomToolTheme(R.color.color_text_setting_bg_black, R.color.color_text_font_black, R.drawable.vc_menu_directory_black, R.drawable.vc_menu_setting_black, R.drawable.vc_menu_night_black);
            setContentTheme(R.color.color_text_setting_bg_black, R.color.color_text_font_black);

            setButtonTheme(rgNovelFlip, R.color.selector_rb_text_black, R.drawable.selector_botton_solid_black);
            setButtonTheme(rgNovelInterval, R.color.selector_rb_text_black, R.drawable.selector_botton_solid_black);

            setFontTheme(R.drawable.selector_botton_solid_black, R.drawable.vc_sub_size_black, R.drawable.vc_add_size_black, R.color.color_text_font_black);
            setLightTheme(R.drawable.seekbar_progress_black);

        } else if (pageStyle == TextPageStyle.NIGHT) {
            setToolbarTheme(false, R.color.color_text_setting_bg_night, R.drawable.icon_novel_menu_back_night, R.drawable.icon_novel_menu_download_night, R.drawable.icon_novel_menu_more_night);
            setBottomToolTheme(R.color.color_text_setting_bg_night, R.color.color_text_font_night, R.drawable.vc_menu_directory_night, R.drawable.vc_menu_setting_night, R.drawable.vc_menu_night_night);
            setContentTheme(R.color.color_text_setting_bg_night, R.color.color_text_font_night);

            setButtonTheme(rgNovelFlip, R.color.selector_rb_text_night, R.drawable.selector_botton_solid_night);
            setButtonTheme(rgNovelInterval, R.color.selector_rb_text_night, R.drawable.selector_botton_solid_night);

            setFontTheme(R.drawable.selector_botton_solid_night, R.drawable.vc_sub_size_night, R.drawable.vc_add_size_night, R.color.color_text_font_night);
            // NIGHT reuses the BLACK seek bar drawable. Every other resource comes from its own
            // night set.
            setLightTheme(R.drawable.seekbar_progress_black);
        }
    }

    // 顶部工具栏
    private void setToolbarTheme(boolean isLightTheme, int bg, int backIcon, int downloadIcon, int moreIcon) {
        // The top toolbar belongs to the host, so its theme is only reported through the callback.
        if (mOptionCallback != null)
            mOptionCallback.onBookOptionPageThemeChanged(isLightTheme, bg, backIcon, downloadIcon, moreIcon);
    }

    // 底部工具栏
    private void setBottomToolTheme(int bg, int textColor, int directoryIcon, int settingIcon, int nightIcon) {
        // Resolves the color resource id to an ARGB value once, then uses it for all three
        // buttons.
        int color = getResources().getColor(textColor);

        llNovelTools.setBackgroundResource(bg);

        btnNovelChapters.setTextColor(color);
        btnNovelSetting.setTextColor(color);
        btnNovelNight.setTextColor(color);

        // Icons go in the top slot, above the label, at their intrinsic size.
        btnNovelChapters.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(directoryIcon), null, null);
        btnNovelSetting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(settingIcon), null, null);
        btnNovelNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(nightIcon), null, null);
    }

    // 设置面板
    private void setContentTheme(int bg, int textColor) {
        // Recolors the settings area background and its six row labels with one resolved color.
        int color = getResources().getColor(textColor);

        flNovelSetting.setBackgroundResource(bg);

        tvNovelAutoBuy.setTextColor(color);
        tvNovelFlip.setTextColor(color);
        tvNovelTheme.setTextColor(color);
        tvNovelInterval.setTextColor(color);
        tvNovelFontSize.setTextColor(color);
        tvNovelLight.setTextColor(color);
    }

    // 字体
    private void setFontTheme(int bg, int subIcon, int addIcon, int fontColor) {
        // The minus and plus buttons share one background selector, and each gets its own icon.
        rlSubFontSize.setBackgroundResource(bg);
        rlAddFontSize.setBackgroundResource(bg);

        ivSubFontSize.setImageResource(subIcon);
        ivAddFontSize.setImageResource(addIcon);

        tvFontSize.setTextColor(getResources().getColor(fontColor));
    }

    // 单选按钮组
    private void setButtonTheme(RadioGroup radioGroup, int textColor, int bg) {
        // A ColorStateList lets the selector give checked and unchecked buttons different text
        // colors. Every child is cast to AppCompatRadioButton, so each group may contain only such
        // buttons.
        ColorStateList csl = getResources().getColorStateList(textColor);
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            AppCompatRadioButton button = (AppCompatRadioButton) radioGroup.getChildAt(i);
            button.setTextColor(csl);
            button.setBackgroundResource(bg);
        }
    }

    // 亮度
    private void setLightTheme(int progressDrawable) {
        // A newly loaded drawable starts with empty bounds. Copying the old bounds keeps the track
        // drawn at its current size instead of vanishing until the next layout.
        Rect bounds = sbNovelLight.getProgressDrawable().getBounds();
        sbNovelLight.setProgressDrawable(getResources().getDrawable(progressDrawable));
        sbNovelLight.getProgressDrawable().setBounds(bounds);
    }


    /**
     * Sets only the switch and leaves isAutoScribe unchanged, so opening the settings area later
     * brings back the value from toggle.
     */
    public void setAutoBuy(boolean isAutoScribe) {
        sbBookAutoScribe.setChecked(isAutoScribe);
    }

    /**
     * Loads each animation only when its field is null. Because mActivity is the context, this
     * must not run before initPage.
     */
    private void ensureAnimation() {
        if (mShowAnimation == null) {
            mShowAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.menu_bottom_slide_in);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Setting isShowing here means a second show issued before the animation
                    // starts is not blocked.
                    isShowing = true;
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the field makes the next show load a new animation with a new
                    // listener.
                    mShowAnimation = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        if (mHideAnimation == null) {
            mHideAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.menu_bottom_slide_out);
            // Forces the slide-out to 200 ms, whatever the duration in the resource.
            mHideAnimation.setDuration(200);
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Set at the start, so toggle and show see the panel as hidden while it is
                    // still sliding out.
                    isShowing = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The whole panel goes GONE only after the slide-out ends, so the toolbar
                    // stays visible while it moves.
                    setVisibility(GONE);
                    mHideAnimation = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any pending animations and clears both fields, so a later show or dismiss loads
        // fresh ones through ensureAnimation.
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
            mShowAnimation = null;
        }
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
            mHideAnimation = null;
        }
        super.onDetachedFromWindow();
    }
}
