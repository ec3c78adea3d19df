/*
 * Shows a consent prompt that cannot be cancelled. Its body text links to a user agreement page
 * and a privacy page, and each link opens in a CsVipDialog. The two addresses come from the SDK
 * config keys channel_agreement_url and channel_privacy_url, with fixed defaults when a value is
 * empty. Confirming writes showPermissionPrompt = false to the "TAN" preferences, which canShow
 * reads back, and then passes the listener on to a PermissionPromptDialog. Denying closes every
 * tracked activity and ends the process.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.callback.PrivacyAgreementListener;
import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.util.ResourceUtil;

public class AgreementPromptDialog extends Dialog {
    private TextView mContentTv;
    private TextView mConfirmTv;
    private TextView mDenialTv;
    /**
     * Held as an Activity because both follow-up dialogs, CsVipDialog and PermissionPromptDialog,
     * are built from it.
     */
    private Activity mContext;
    /**
     * This dialog never calls the listener itself; on confirm it hands the listener to
     * PermissionPromptDialog, which calls onAgreePrivacy.
     */
    private PrivacyAgreementListener agreementListener;

    private String mAgreementUrl;
    private String mPrivacyUrl;

    public AgreementPromptDialog(Activity context, PrivacyAgreementListener listener) {
        super(context);
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(context);
        mPrivacyUrl = config.getValue("channel_privacy_url");
        mAgreementUrl = config.getValue("channel_agreement_url");

        // TextUtils.isEmpty is true for both a missing (null) and an empty config value, so either
        // case falls back to the default page.
        if(TextUtils.isEmpty(mPrivacyUrl)){
            mPrivacyUrl = "http://www.vendor.example/privacy.html";
        }
        if(TextUtils.isEmpty(mAgreementUrl)){
            mAgreementUrl = "http://www.vendor.example/agreement.html";
        }
        System.out.println("channel_privacy_url: " + mPrivacyUrl);
        System.out.println("channel_agreement_url: " + mAgreementUrl);
        agreementListener = listener;
        mContext = context;
        // initView runs last because it reads mContext, which must already be assigned.
        initView();
    }

    /**
     * Both conditions must hold. The stored flag defaults to true until addRecord writes false.
     * The config value becomes true only for the text "true" in any letter case, so a missing
     * (null) value gives false.
     */
    public static boolean canShow(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("TAN", Context.MODE_PRIVATE);
        boolean isShow = preferences.getBoolean("showPermissionPrompt", true);
        String show = ComponentFactory.getInstance().getSDKConfigData(context).getValue("showPermissionPrompt");
        return isShow && Boolean.parseBoolean(show);
    }

    private SpannableString initContent() {
        String startTag = "《";
        // 每个协议标题连同书名号共 6 个字符
        int defaultLength = 6;
        String contentStr = getContext().getString(ResourceUtil.getStringId(getContext(), "dyb_agreement_content"));

        SpannableString spannableString = new SpannableString(contentStr);
        // Both links are found by the opening title bracket: the first occurrence is the agreement
        // link and the last is the privacy link. With brackets at 10 and 17, the spans are [10,16)
        // and [17,23). The text must contain the bracket with six characters after it. If there is
        // only one bracket, both links cover the same range.
        int firstStart = contentStr.indexOf(startTag);
        int firstEnd = firstStart + defaultLength;
        int secondStart = contentStr.lastIndexOf(startTag);
        int secondEnd = secondStart + defaultLength;

        //添加下划线
        spannableString.setSpan(new UnderlineSpan(), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加可点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openDialog(mAgreementUrl);

            }

            // super applies the link colour and underline, and underline is then switched off
            // here, so the underline that shows comes from the separate UnderlineSpan.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor); // 设置链接颜色
                ds.setUnderlineText(false);
            }
        }, firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4759C1")), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //添加下划线
        spannableString.setSpan(new UnderlineSpan(), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加可点击事件
        spannableString.setSpan(new ClickableSpan() {
            // Same setup as the agreement link, but this one opens the privacy page.
            @Override
            public void onClick(View widget) {
                openDialog(mPrivacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ds.linkColor); // 设置链接颜色
                ds.setUnderlineText(false);
            }
        }, secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4759C1")), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initView() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout.LayoutParams optionViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(
                ResourceUtil.getLayoutId(mContext, "dyb_agreement_prompt_dlg"), null);
        view.setLayoutParams(optionViewParams);
        mContentTv = view.findViewById(ResourceUtil.getId(mContext, "dyb_agreement_prompt_dlg_content"));
        mContentTv.setText(initContent());
        // A transparent highlight keeps the tapped link range from being filled with a colour
        // while it is pressed.
        mContentTv.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mConfirmTv = view.findViewById(ResourceUtil.getId(mContext, "dyb_agreement_prompt_dlg_confirm"));
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onConfirm();
            }
        });
        mDenialTv = view.findViewById(ResourceUtil.getId(mContext, "dyb_agreement_prompt_dlg_denial"));
        mDenialTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDenial();
            }
        });
        // Back presses and outside touches cannot dismiss the dialog, so the only ways out are the
        // confirm and deny buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    private void onConfirm(){
        // The flag is written first so canShow returns false from then on; apply() commits to disk
        // asynchronously.
        addRecord();
        dismiss();
        // The permission dialog, not this one, reports consent through the listener when its own
        // button is tapped.
        PermissionPromptDialog dialog = new PermissionPromptDialog(mContext, agreementListener);
        dialog.show();
    }

    private void onDenial(){
        // Denial never reaches the listener: tracked activities are closed and System.exit(0) ends
        // the process.
        LifecycleCallbacks.getInstance().closeAllActivity();
        System.exit(0);
    }

    private void addRecord(){
        SharedPreferences preferences = mContext.getSharedPreferences("TAN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("showPermissionPrompt", false);
        editor.apply();
    }

    /**
     * 打开协议dialog
     *
     * @param url 协议页面地址
     */
    private void openDialog(String url) {
        // Each tap builds and shows a new CsVipDialog on top, without dismissing this dialog.
        CsVipDialog dialog = new CsVipDialog(mContext, url);
        dialog.show();
    }

    @Override
    public void show() {
        super.show();
    }
}
