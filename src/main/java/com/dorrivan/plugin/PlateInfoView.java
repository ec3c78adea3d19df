/*
 * Builds a full-size overlay whose bottom edge holds a black bar with an image, 65dp tall, decoded
 * from the asset dyb_plate_info.png. It also offers visibility toggles and a stored consent flag.
 * A single static instance is kept and bound to the first activity passed in. hide and show only
 * switch the inner root's visibility, while the outer view stays attached. getStatus and
 * saveStatus share the "yhxy" preferences file and its "status" key.
 */
package com.dorrivan.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;

public class PlateInfoView extends RelativeLayout {



    private Activity mContext;

    private RelativeLayout rootView;
    /**
     * Holds the view built for the first activity passed to getInstance. Later calls with a
     * different activity still return this same view, tied to that first activity.
     */
    private static PlateInfoView mInstance;

    private PlateInfoView(Activity context) {
        super(context);
        mContext = context;
        rootView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rootViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootViewParams);

        // bottomView
        RelativeLayout bottomView = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Pins the bar to the bottom edge of the match-parent root.
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setBackgroundColor(Color.parseColor("#000000"));
        bottomView.setLayoutParams(bottomParams);

        // icon imageView
        ImageView plateImageView = new ImageView(mContext);
        RelativeLayout.LayoutParams plateParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dip2px( 65));
        plateImageView.setLayoutParams(plateParams);
        AssetManager am = mContext.getAssets();
        try {
            // Any failure to open or decode the asset is swallowed, leaving the image view empty
            // while the black bar still shows.
            InputStream is = am.open("dyb_plate_info.png");
            Bitmap bit = BitmapFactory.decodeStream(is);
            is.close();
            plateImageView.setImageBitmap(bit);
        } catch (Exception e) {
        }

        bottomView.addView(plateImageView);

        rootView.addView(bottomView);
        addView(rootView);
    }

    public static PlateInfoView getInstance(Activity context) {
        if (mInstance == null) {
            mInstance = new PlateInfoView(context);
        }
        return mInstance;
    }

    // dp转为px 安卓的空间位置算法单位是px,我们传参为方便使用用的dp
    public static int dip2px( int dpValue) {
        // Uses the system-wide density rather than the activity's. For example, density 2.0 and
        // 65dp give (int)(130 + 0.5) = 130 px; adding 0.5 rounds to the nearest pixel.
        float scale = Resources.getSystem().getDisplayMetrics().density;     // 获取密度值
        System.out.println(scale);
        return (int) (dpValue * scale + 0.5f);
    }


    public static boolean getStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yhxy", Context.MODE_PRIVATE);
        // Returns false when the flag has never been saved.
        return sp.getBoolean("status", false);
    }

    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        mContext.startActivity(intent);
    }

    private void saveStatus(boolean status) {
        SharedPreferences sp = mContext.getSharedPreferences("yhxy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("status", status);
        // apply writes asynchronously, so getStatus in this process sees the value at once, but it
        // reaches disk later.
        editor.apply();
    }

    /**
     * 隐藏浮窗
     */
    public void hide() {
        // Only the inner root is hidden. This view stays attached, so a later show finds a parent,
        // does not add it again and makes the root visible again.
        rootView.setVisibility(GONE);
    }

    /**
     * 显示浮窗
     */
    public void show() {
        rootView.setVisibility(VISIBLE);
    }

    /**
     * 显示与隐藏状态
     */
    public  boolean isShowing() {
        // Reflects only the inner root, so this returns false after hide even though the outer
        // view is still attached.
        return rootView.getVisibility() == VISIBLE;
    }
}
