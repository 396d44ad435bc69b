package com.obderen.component.common.rxhttp.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.obderen.component.base.https.RequestLoading;
import com.obderen.component.common.R;
import com.obderen.component.common.dialog.LoadingDialog;

/**
 * The loading dialog with a line of text under the image, shown while a request runs.
 */
public class RequestLoadingDialog extends LoadingDialog implements RequestLoading {

    private RequestLoadingDialog(Context context, String text) {
        super(context);
        TextView textView = findViewById(R.id.tv_loading_text);
        textView.setText(text);
        textView.setVisibility(android.view.View.VISIBLE);
    }

    public static RequestLoading create(Context context, String text) {
        return new RequestLoadingDialog(context, text);
    }

    /**
     * Not shown for an activity that is finishing, as its window is going away.
     */
    @Override
    public void showRequestLoading() {
        Context context = getContext();
        // A dialog's context is usually a ContextThemeWrapper around the activity. It is unwrapped
        // one level to reach that activity.
        if (context instanceof android.view.ContextThemeWrapper) {
            context = ((android.view.ContextThemeWrapper) context).getBaseContext();
        }
        // A context that is not an activity is shown without any check. Only a finishing activity
        // suppresses the dialog.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            show();
        }
    }

    @Override
    public void hideRequestLoading() {
        dismiss();
    }

    @Override
    public boolean isRequestLoading() {
        return isShowing();
    }
}
