/*
 * Builds a dialog in one of two layouts from settings gathered by a nested builder. If a list of
 * items is given, it shows a full-width list anchored at the bottom with a cancel button;
 * otherwise it shows a message alert with cancel and confirm buttons. The builder creates the
 * dialog once and returns that same instance on later create or show calls. Each button, item and
 * Back press first looks for a matching listener and hands it the dialog and an index; only when
 * none is set does the dialog dismiss itself or fall back to default handling.
 */
package com.obderen.component.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class UIDialog extends Dialog {
    private Builder mBuilder;

    private UIDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.init(context, builder);
    }

    /**
     * The builder is kept for onBackPressed; a non-null item list selects the list layout even if
     * message content was also set.
     */
    private void init(Context context, Builder builder) {
        mBuilder = builder;
        if (mBuilder.multiContents != null) {
            initMultiDialog(context, builder);
        } else {
            initAlertDialog(context, builder);
        }
    }

    private void initMultiDialog(Context context, Builder builder) {
        View root = View.inflate(context, R.layout.ui_dialog_multi_content, null);
        setContentView(root);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        ListView listView = root.findViewById(R.id.lv_dialog_content);
        TextView cancel = root.findViewById(R.id.tv_dialog_cancel);
        listView.setAdapter(new ArrayAdapter(context, R.layout.ui_dialog_multi_item, R.id.tv_dialog_multi_item, builder.multiContents));
        // With an item listener set, a tap only reports the position, and the dialog stays open
        // unless the listener dismisses it.
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (builder.itemClickListener != null) {
                builder.itemClickListener.onClick(this, position);
            } else {
                dismiss();
            }
        });
        if (builder.negativeText != null) {
            cancel.setText(builder.negativeText);
        }
        cancel.setOnClickListener(v -> {
            if (builder.negativeListener != null) {
                // The cancel button reports index 0, the same value that Back sends to this
                // listener.
                builder.negativeListener.onClick(this, 0);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to the negative listener whenever one is set, bypassing the default path,
        // which cancels only when the dialog is cancelable.
        if (mBuilder.negativeListener != null) {
            mBuilder.negativeListener.onClick(this, 0);
        } else {
            super.onBackPressed();
        }
    }

    private void initAlertDialog(Context context, Builder builder) {
        View root = View.inflate(context, R.layout.ui_dialog_alert_content, null);
        setContentView(root);
        TextView msg = root.findViewById(R.id.tv_dialog_message);
        TextView cancel = root.findViewById(R.id.tv_dialog_cancel);
        TextView confirm = root.findViewById(R.id.tv_dialog_confirm);
        // Without content, the message view keeps whatever its layout defines.
        if (builder.content != null) {
            msg.setGravity(builder.contentGravity);
            msg.setText(builder.content);
        }
        if (builder.negativeText != null) {
            cancel.setText(builder.negativeText);
        }
        if (builder.positiveText != null) {
            confirm.setText(builder.positiveText);
        }
        cancel.setOnClickListener(v -> {
            if (builder.negativeListener != null) {
                builder.negativeListener.onClick(this, 0);
            } else {
                dismiss();
            }
        });
        confirm.setOnClickListener(v -> {
            if (builder.positiveListener != null) {
                // The confirm button reports index 1, which tells it apart from cancel's 0.
                builder.positiveListener.onClick(this, 1);
            } else {
                dismiss();
            }
        });
    }

    public static class Builder {
        private Context context;
        private UIDialog dialog;
        private String content;
        private List<String> multiContents;
        private DialogInterface.OnClickListener itemClickListener;
        /**
         * Applied to both Back and outside-touch cancellation when the dialog is built.
         */
        private boolean cancel = true;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Set by both setContent overloads; the one-argument form centers the text.
         */
        public int contentGravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            this.contentGravity = Gravity.CENTER;
            return this;
        }

        public Builder setContent(String content, int gravity) {
            this.content = content;
            this.contentGravity = gravity;
            return this;
        }

        /**
         * The raw list is stored as is; ArrayAdapter shows each element using its toString.
         */
        public Builder setMultiContents(List contents) {
            this.multiContents = contents;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener onClickListener) {
            this.positiveText = positiveText;
            this.positiveListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener onClickListener) {
            this.negativeText = negativeText;
            this.negativeListener = onClickListener;
            return this;
        }

        public Builder setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Dialog create() {
            // Settings changed after the first create do not reach the dialog, because the cached
            // instance is returned.
            if (dialog == null) {
                this.buildMessageDialog();
            }
            return dialog;
        }

        public void show() {
            this.create().show();
        }

        private UIDialog buildMessageDialog() {
            dialog = new UIDialog(this.context, R.style.abc_dialog_alert_style, this);
            dialog.setCancelable(cancel);
            dialog.setCanceledOnTouchOutside(cancel);
            return this.dialog;
        }
    }
}
