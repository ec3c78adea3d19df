/*
 * Builds a bar for the bottom of the screen holding an agreement checkbox and two links whose URLs
 * come from the SDK config. Ticking or unticking the box writes "status" in the "yhxy" prefs,
 * which getStatus reads back. getInstance builds the view once with the first activity it is given
 * and returns that same view afterwards.
 */
package com.dorrivan.integrate.ysxx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.bean.SDKConfigData;

/**
 * 屏幕底部的隐私浮窗：用户协议和隐私政策的链接，以及勾选同意的选择框
 */
public class YsxxFloatView extends LinearLayout {
    /**
     * Holds the first activity's view for the life of the process; later getInstance calls with
     * other activities get this same object.
     */
    private static YsxxFloatView mInstance;

    private YsxxFloatView(final Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER_VERTICAL);
        // ARGB colour: black with alpha 0xCC, about 80% opaque.
        setBackgroundColor(Color.parseColor("#CC000000"));
        // The link URLs are read once here, so config changes after construction do not reach the
        // links.
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(activity);

        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText("我已阅读并同意");
        checkBox.setTextColor(Color.WHITE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk in the background, but the shared in-memory prefs change at
                // once, so getStatus sees the new value immediately.
                SharedPreferences.Editor editor = activity.getSharedPreferences("yhxy", Context.MODE_PRIVATE).edit();
                editor.putBoolean("status", isChecked);
                editor.apply();
            }
        });
        addView(checkBox);
        // The agreement and privacy links read the keys "channel_agreement_url" and
        // "channel_privacy_url".
        addView(link(activity, "《用户协议》", config.getValue("channel_agreement_url")));
        addView(link(activity, "《隐私政策》", config.getValue("channel_privacy_url")));
    }

    private static TextView link(final Activity activity, String text, final String url) {
        TextView link = new TextView(activity);
        link.setText(text);
        link.setTextColor(Color.parseColor("#8FA4FF"));
        link.setPadding(8, 16, 8, 16);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL in whatever app handles ACTION_VIEW; startActivity throws
                // ActivityNotFoundException when none does.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        return link;
    }

    public static YsxxFloatView getInstance(Activity activity) {
        if (mInstance == null) {
            // Only the first activity passed ever builds the view.
            mInstance = new YsxxFloatView(activity);
        }
        return mInstance;
    }

    /**
     * Reads "status" from the prefs file "yhxy", which ticking the box writes.
     */
    public static boolean getStatus(Context context) {
        // false until the box has been ticked at least once.
        return context.getSharedPreferences("yhxy", Context.MODE_PRIVATE).getBoolean("status", false);
    }

    /**
     * Keeps the float at the bottom of the activity's content.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Gravity is set only when the parent uses FrameLayout params, as the activity's content
        // frame does; any other params pass through unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
        }
        super.setLayoutParams(params);
    }

    public void hide() {
        // GONE also frees its layout space; the view stays attached, and getInstance keeps
        // returning it.
        setVisibility(GONE);
    }
}
