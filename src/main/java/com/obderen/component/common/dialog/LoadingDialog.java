/*
 * Centred dialog built from dialog_loading, whose image view gets the loading drawable through
 * GlideLoader when it is constructed.
 */
package com.obderen.component.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.obderen.component.base.graphics.GlideLoader;
import com.obderen.component.common.R;

public class LoadingDialog extends Dialog {

    private ImageView loadingImage;

    public LoadingDialog(Context context) {
        super(context, R.style.BottomDialog);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_loading);
        loadingImage = findViewById(R.id.loading);
        GlideLoader.with().loadImage(context, R.drawable.loading).into(loadingImage);
    }

}
