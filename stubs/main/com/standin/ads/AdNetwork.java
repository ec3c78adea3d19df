package com.standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for an ad network (an ad service, not rebuilt). It shows a plain placeholder for each
 * ad: a solid box with the word AD and the position id, and a close button. Tapping the box is a
 * click; a video completes one second after it shows.
 */
public class AdNetwork {
    private static final long VIDEO_LENGTH_MS = 1000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface AdListener {
        void onShow();

        void onClick();

        void onComplete();

        void onClose();

        void onFail(String message);
    }

    /**
     * Runs onReady on the main thread once the network is ready for appId.
     */
    public static void init(Context context, String appId, Runnable onReady) {
        MAIN.post(onReady);
    }

    /**
     * Puts the banner into container and reports it shown.
     */
    public static void banner(Activity activity, final ViewGroup container, String positionId, final AdListener listener) {
        if (failsOn(positionId, listener)) {
            return;
        }
        container.addView(box(activity, positionId, listener, new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        }));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onShow();
            }
        });
    }

    public static void interstitial(Activity activity, String positionId, AdListener listener) {
        if (!failsOn(positionId, listener)) {
            dialog(activity, positionId, listener);
        }
    }

    public static void video(Activity activity, String positionId, final AdListener listener) {
        if (failsOn(positionId, listener)) {
            return;
        }
        dialog(activity, positionId, listener);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        }, VIDEO_LENGTH_MS);
    }

    private static boolean failsOn(String positionId, AdListener listener) {
        if (TextUtils.isEmpty(positionId)) {
            listener.onFail("empty position id");
            return true;
        }
        return false;
    }

    private static void dialog(Activity activity, String positionId, AdListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(box(activity, positionId, listener, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        dialog.show();
        listener.onShow();
    }

    private static View box(Activity activity, String positionId, final AdListener listener, final Runnable close) {
        LinearLayout box = new LinearLayout(activity);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.parseColor("#FFB300"));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        TextView label = new TextView(activity);
        label.setText("AD " + positionId);
        label.setTextColor(Color.BLACK);
        box.addView(label);
        Button closeButton = new Button(activity);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
                listener.onClose();
            }
        });
        box.addView(closeButton);
        return box;
    }
}
