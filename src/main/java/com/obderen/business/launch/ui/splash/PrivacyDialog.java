/*
 * Gates app startup on privacy consent: the static start method either reports an earlier stored
 * consent straight to the caller's callback or shows a full-screen, non-cancelable dialog whose
 * text links to two policy pages. Agreeing stores the consent flag, runs the callback, then closes
 * the dialog; declining closes the dialog and finishes the host Activity. The preference key
 * SupplierConstant.PRIVACY_AGREEMENT is the shared state that decides which path later launches
 * take.
 */
package com.obderen.business.launch.ui.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obderen.business.launch.R;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.mob.utils.MobSupplierAgent;

/**
 * 隐私の自定義提示対話框
 */
public class PrivacyDialog extends Dialog {

    public interface Callback {

        /**
         * ユーザーの同意後のトリガー操作
         */
        void onPrivacyGranted();
    }

    /**
     * Returns true only when consent was already stored, and then the callback has already run
     * synchronously before this method returns. False means the dialog is showing and the callback
     * waits for the agree button.
     */
    public static boolean start(Context context, Callback callback) {
        if (PreferencesUtils.getBoolean(SupplierConstant.PRIVACY_AGREEMENT)) {
            callback.onPrivacyGranted();
            return true;
        }

        PrivacyDialog dialog = new PrivacyDialog(context, R.style.CustomDialogStyle, callback);
        // Neither the back key nor a touch outside may dismiss the dialog, so the user can only
        // leave through one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Layout params are applied before show, so the dialog window opens filling the screen in
        // both directions.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);

        dialog.show();
        return false;
    }

    private PrivacyDialog(Context context, int themeResId, Callback callback) {
        super(context, themeResId);
        this.mCallback = callback;
        setContentView(R.layout.dialog_privacy_agreement);

        TextView tvPrivacy = findViewById(R.id.tv_privacy);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("平台为了您的隐私保护和个人信息保护，在您使用\"");
        builder.append(MobSupplierAgent.getInstance().getAppName(getContext()));
        builder.append("\"app前，请认真阅读以下条款：");
        // Each link span covers exactly the appended title because the length is read before and
        // after the append. If the leading text is 40 chars, the span runs over [40, 46) for the
        // six-character title.
        int start = builder.length();
        builder.append("《隐私协议》");
        int end = builder.length();
        builder.setSpan(
                new TextClickableSpan(getContext(), "隐私协议", "http://api.example/native/privacy.html"), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        start = builder.length();
        builder.append("《用户政策》");
        end = builder.length();
        builder.setSpan(
                new TextClickableSpan(getContext(), "用户政策", "http://api.example/native/user.html"), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("。如同意以上条款，请点击同意开始接受我们的服务！");
        tvPrivacy.setText(builder);
        // LinkMovementMethod routes taps on the text to the ClickableSpan.onClick handlers;
        // without it the links would be drawn but would not respond.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining closes the host screen, the Activity the dialog was built with (getContext()
        // is the theme wrapper around it).
        findViewById(R.id.btn_disagree_privacy).setOnClickListener(v -> {
            dismiss();
            ((Activity) context).finish();
        });
        findViewById(R.id.btn_agree_privacy).setOnClickListener(v -> {
            // The flag is written before the callback runs, so any later start call takes the
            // immediate path.
            PreferencesUtils.putBoolean(SupplierConstant.PRIVACY_AGREEMENT, true);
            if (mCallback != null) {
                mCallback.onPrivacyGranted();
            }
            dismiss();
        });
    }

    private Callback mCallback;

    /**
     * Clickable span that opens its URL in the router's web browser screen under the given title,
     * and is drawn in a fixed color.
     */
    public static class TextClickableSpan extends ClickableSpan {

        private String mActionTitle;
        private String mActionUrl;
        private Context mContext;

        TextClickableSpan(Context context, String title, String actionUrl) {
            // Only the application context is kept, so the span does not hold on to the dialog's
            // Activity.
            this.mContext = context.getApplicationContext();
            mActionTitle = title;
            mActionUrl = actionUrl;
        }

        @Override
        public void onClick(View widget) {
            RouteClient.getInstance().gotoWebBrowser(mContext, mActionTitle, mActionUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#23C8CF"));
            ds.setUnderlineText(false);//去掉下划线
        }
    }
}
