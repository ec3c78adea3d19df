/*
 * Handles share, like and invite requests and opens the app's store page, through one lazily
 * created instance. init fetches the TYPE_SHARE object from ComponentFactory; when it is null,
 * each request reports failure through the matching SDKHelper method.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.ShareParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.ConstantUtil;

/**
 * 分享组件。没有分享适配器的渠道，分享、点赞和邀请都返回失败。
 */
public class DYBShareComponent {
    private static DYBShareComponent instance;
    private Object shareComponent;

    private DYBShareComponent() {
    }

    public static DYBShareComponent getInstance() {
        if (instance == null) {
            instance = new DYBShareComponent();
        }
        return instance;
    }

    public void init() {
        shareComponent = ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_SHARE);
    }

    public void share(Activity activity, ShareParams params) {
        // Also true when init has not yet run.
        if (shareComponent == null) {
            SDKHelper.shareFail();
        }
    }

    public void parise(Activity activity, PariseParams params) {
        if (shareComponent == null) {
            SDKHelper.likeFail();
        }
    }

    public void invite(Activity activity, InviteParams params) {
        if (shareComponent == null) {
            SDKHelper.inviteFail();
        }
    }

    /**
     * 跳转到应用市场中本应用的页面
     */
    public void launchMarket(Activity activity) {
        // The URI is the market scheme's details page with the activity's package name after id=.
        // If no installed app handles that scheme, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
