/*
 * Shows a web page whose title and URL come from the PAGE_NAME and PAGE_EXTRAS_URL intent extras;
 * it has no presenter and sets its layout with plain setContentView.
 */
package com.obderen.business.web.ui;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.web.R;
import com.obderen.business.web.widget.UIWebView;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteConstant;

/**
 * 浏览器：标题和网址来自页面参数
 */
@Route(path = RouteConstant.WEB_BROWSER_ACTIVITY)
public class WebBrowserActivity extends BaseActivity {

    @Override
    protected void setDataBindingContent() {
        setContentView(R.layout.activity_web_browser);
    }

    @Override
    protected String getPageCode() {
        return "WEB_BROWSER";
    }

    @Override
    protected void initDataBindingContent() {
        TextView titleView = findViewById(R.id.title);
        // A missing PAGE_NAME extra gives null, which TextView shows as empty text.
        titleView.setText(getIntent().getStringExtra(RouteConstant.PAGE_NAME));
        UIWebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra(RouteConstant.PAGE_EXTRAS_URL));
    }
}
