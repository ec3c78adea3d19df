/*
 * Shows a modal warning dialog that reports the device as an emulator and lists the device details
 * it was given below the warning. Its only control is a button that closes every tracked activity
 * and then ends the process. The constructor builds the whole view through initView, so the dialog
 * is ready for show as soon as it exists. Back presses and touches outside the dialog cannot
 * dismiss it.
 */
package com.dorrivan.integrate.check;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.util.ResourceUtil;

public class DeviceCheckToolDialog extends Dialog {

    private TextView mContentTv;
    private TextView mDenialTv;
    private String contentText;
    private String mDeviceInfo;
    private Activity mContext;
    private boolean isAvailable;

    public DeviceCheckToolDialog(Activity context, String deviceInfo) {
        super(context);
        mContext = context;
        isAvailable = true;
        // This is a fixed warning message, and initView appends the device details below it on a
        // new line.
        contentText = "检测到当前设备为模拟器，继续使用存在安全风险！若误判请截图联系客服。";
        mDeviceInfo = deviceInfo;
        initView();
    }

    private void initView() {
        // This call must come before setContentView, because Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  // 隐藏标题
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int resId = ResourceUtil.getLayoutId(mContext, "dyb_device_check_dlg");
        View popupView = inflater.inflate(resId, null);
        popupView.setLayoutParams(param);

        mContentTv = popupView.findViewById(ResourceUtil.getId(mContext, "dyb_device_check_dlg_content"));
        // If deviceInfo is null, string concatenation prints the word null on the second line.
        mContentTv.setText(contentText + "\n" + mDeviceInfo);
        mContentTv.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod makes any links in the text clickable, and the transparent highlight
        // set above hides the tap highlight.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mDenialTv = popupView.findViewById(ResourceUtil.getId(mContext, "dyb_device_check_dlg_denial"));
        mDenialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LifecycleCallbacks.getInstance().closeAllActivity();
                System.exit(0);
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(popupView);
    }


    @Override
    public void show() {
        super.show();
        if(!isAvailable){
            mContext = null;
            dismiss();
        }
    }
}
