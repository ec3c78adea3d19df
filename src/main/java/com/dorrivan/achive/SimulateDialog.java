/*
 * A non-cancelable alert dialog standing in for a payment screen: the positive button reports
 * paySuccess and the negative one payCancel to the callback given through setPayParams.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.callback.GameNewPayCallBack;

/**
 * 模拟模式（渠道没有支付组件）下代替支付界面的对话框，按钮把支付成功或取消告诉游戏
 */
public class SimulateDialog extends AlertDialog {
    /**
     * Null until setPayParams runs; until then both buttons only close the dialog.
     */
    private GameNewPayCallBack mPayCallBack;

    /**
     * @param type the interface record id of the simulated call (5: pay)
     */
    public SimulateDialog(Activity activity, int type, String title, String message, String ok, String cancel) {
        super(activity);
        setTitle(title);
        setMessage(message);
        // Back presses and outside touches cannot close it, so the player must pick one of the two
        // buttons.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mPayCallBack != null) {
                    mPayCallBack.paySuccess();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, cancel, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mPayCallBack != null) {
                    mPayCallBack.payCancel();
                }
            }
        });
    }

    public void setPayParams(PayParams params, GameNewPayCallBack callBack) {
        mPayCallBack = callBack;
    }
}
