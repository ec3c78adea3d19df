/*
 * Shows a notice that cannot be cancelled; its only button closes every activity tracked by
 * LifecycleCallbacks and then ends the process with System.exit(0). The layout and the button are
 * looked up by resource name through ResourceUtil. Back presses and outside touches are ignored,
 * so the button is the only way out.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.util.ResourceUtil;

public class InitializeTimeoutDialog extends Dialog {
    private TextView mConfirmTv;
    private Activity mContext;

    public InitializeTimeoutDialog(Activity context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout.LayoutParams optionViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(
                ResourceUtil.getLayoutId(mContext, "dyb_initialize_timeout_dlg"), null);
        view.setLayoutParams(optionViewParams);

        mConfirmTv = view.findViewById(ResourceUtil.getId(mContext, "dyb_initialize_timeout_dlg_confirm"));
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tracked activities are closed before the process is terminated, and no result is
                // reported to any caller.
                LifecycleCallbacks.getInstance().closeAllActivity();
                System.exit(0);
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }
}
