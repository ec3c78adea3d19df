/*
 * Shows the HTML string exInfo in the inherited WebView; the parent gets a null URL, so it loads
 * nothing first.
 */
package com.dorrivan.achive;

import android.app.Activity;

/**
 * 网页支付对话框：显示后台在 exInfo 中给出的支付页面
 */
public class SimulatePyDlg extends CsVipDialog {

    public SimulatePyDlg(Activity context, String exInfo) {
        super(context, null);
        mWebView.loadDataWithBaseURL(null, exInfo, "text/html", "UTF-8", null);
    }
}
