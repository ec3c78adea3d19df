/*
 * Shows a full-screen dialog with a WebView above a close button, and loads the given URL when one
 * is passed; subclasses reach the WebView through mWebView.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 网页对话框：显示 url 的页面，底部按钮关闭
 */
public class CsVipDialog extends Dialog {
    protected WebView mWebView;

    public CsVipDialog(Activity context, String url) {
        super(context);
        // Must come before setContentView below, because Android refuses window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mWebView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this WebView rather than opening an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Height 0 with weight 1 gives the WebView all the vertical space the button leaves.
        layout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
        // Done after setContentView so the window fills the screen instead of wrapping its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
