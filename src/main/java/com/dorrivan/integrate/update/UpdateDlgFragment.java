/*
 * Shows a non-cancelable update dialog that downloads a new APK and then opens the system
 * installer. startFragment packs the download URL and message into the arguments, onCreate reads
 * them back, and onCreateView binds the views. Tapping update passes the URL and a MyHandler to
 * UpdateApkIntentService, and the handler then receives start, progress, complete and fail
 * messages that drive the views, the isRunning flag and apkPath. On completion the installer opens
 * at once and the install button stays available to open it again; on failure this dialog is
 * replaced by UpdateFailFragment.
 */
package com.dorrivan.integrate.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrivan.integrate.auth.UserAuthUtils;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.ResourceUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

@SuppressWarnings("unused")
public class UpdateDlgFragment extends DialogFragment {

    /**
     * setCancelable(false) means back presses and outside taps do nothing, so the user must pick a
     * button; commitAllowingStateLoss lets the dialog be added even after the activity has saved
     * its state.
     */
    public static void startFragment(Activity activity, String url, String msg) {
        UpdateDlgFragment updateDlgFragment = new UpdateDlgFragment();
        updateDlgFragment.setCancelable(false);

        Bundle arguments = new Bundle();
        arguments.putString(ARG_PARAM_URL, url);
        arguments.putString(ARG_PARAM_MSG, msg);
        updateDlgFragment.setArguments(arguments);
        activity.getFragmentManager().beginTransaction().add(updateDlgFragment, "").commitAllowingStateLoss();
    }

    //弹框显示参数
    private String dlgMsg;
    //UI组件
    private TextView tvFileSize;
    private Button btnUpdate;
    private Button btnCancel;
    private Button btnInstall;
    //更新进度、更新中、安装路径参数
    private String fileSize;
    private String apkPath;
    private String downloadUrl;
    /**
     * Set when a download starts and cleared on completion, so repeated taps on update cannot
     * start a second download.
     */
    private boolean isRunning = false;

    //进度条控件
    private ProgressBar progressBar;
    private TextView tvPercent;

    /**
     * Dialog width as a fraction of the screen width; onStart picks one by orientation.
     */
    private static final double PORTRAIT_SCREEN_SIZE = 0.9;
    private static final double LANDSCAPE_SCREEN_SIZE = 0.6;
    private static final int TAG_UPDATE = 1;
    private static final int TAG_INSTALL = 2;

    private static final String ARG_PARAM_URL = "url";
    private static final String ARG_PARAM_MSG = "msg";

    /**
     * MyHandler switches on these values of Message.what; any other value is ignored.
     */
    public static final int DOWNLOAD_STATUS_START = 1000;
    public static final int DOWNLOAD_STATUS_PROCESS = 1001;
    public static final int DOWNLOAD_STATUS_COMPLETE = 1002;
    public static final int DOWNLOAD_STATUS_FAIL = 1003;

    public interface UpdateClickListener {
        void onUpdate();

        void onCannel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            downloadUrl = getArguments().getString(ARG_PARAM_URL, "");
            dlgMsg = getArguments().getString(ARG_PARAM_MSG, "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            double widthPixels;
            if (UserAuthUtils.isScreenLandscape(getActivity())) {
                widthPixels = LANDSCAPE_SCREEN_SIZE * dm.widthPixels;
            } else {
                widthPixels = PORTRAIT_SCREEN_SIZE * dm.widthPixels;
            }
            // Width example: a 1080 px portrait screen gives 0.9 * 1080 = 972 px, and a 1920 px
            // landscape screen gives 0.6 * 1920 = 1152 px. The int cast drops any fraction, and
            // the height fills the window.
            dialog.getWindow().setLayout((int) widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the view is returned and set as the
        // dialog content. The transparent background lets the layout draw its own shape.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout and view ids are resolved by name at runtime through ResourceUtil, not
        // through R constants.
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "dyb_update_layout"), container);
        TextView tvDlgMsgTextView = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_tv_dlg_msg"));
        // An empty or missing message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(dlgMsg)) {
            tvDlgMsgTextView.setText(dlgMsg);
        }
        tvFileSize = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_tv_file_size"));
        btnUpdate = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_btn_update"));
        btnUpdate.setTag(TAG_UPDATE);
        btnUpdate.setOnClickListener(onClickListener);
        btnCancel = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_btn_cancel"));
        btnCancel.setOnClickListener(onClickListener);
        btnInstall = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_btn_install"));
        btnInstall.setOnClickListener(onClickListener);
        progressBar = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_progress_bar"));
        tvPercent = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_tv_progress"));
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Buttons are told apart by comparing ids looked up by name. Any view that is neither
            // update nor install ends the process; of the three views given this listener, that is
            // only the cancel button.
            if (v.getId() == ResourceUtil.getId(getActivity(), "dyb_update_btn_update")) {
                //点击了更新
                if (!isRunning) {
                    // The progress views are shown and the update and cancel buttons are hidden
                    // before the download starts, so the only way out during a download is to
                    // finish or fail.
                    tvPercent.setVisibility(View.VISIBLE);
                    tvPercent.setText("开始下载....");
                    progressBar.setVisibility(View.VISIBLE);
                    tvFileSize.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(View.INVISIBLE);
                    btnCancel.setVisibility(View.INVISIBLE);

                    isRunning = true;
                    update();
                }
            } else if (v.getId() == ResourceUtil.getId(getActivity(), "dyb_update_btn_install")) {
                //点击了安装
                installApk();
            } else {
                //点击了退出游戏
                System.exit(0);
            }
        }
    };

    /**
     * 下载失败
     * 关闭当前
     * 开启失败对话框
     */
    private void downloadFailed(String msg) {
        LogUtil.printLog("update download fail: " + msg);
        // MyHandler delivers on the main thread, so runOnUiThread runs the Runnable at once. The
        // fail dialog is therefore added while getActivity() is still set, before this dialog is
        // dismissed.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateFailFragment.startFragment(getActivity(), downloadUrl);
            }
        });
        dismissAllowingStateLoss();
    }

    private void update() {
        // The MyHandler is created here on the main thread, so its messages are handled on the
        // main looper, where touching views is allowed.
        UpdateApkIntentService.startService(getActivity(), downloadUrl, new MyHandler(this));
    }

    private void installApk() {
        // Does nothing until a completed download has set apkPath.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".update.fileProvider",
                    new File(apkPath));
        } else {
            fileUri = Uri.fromFile(new File(apkPath));
        }
        LogUtil.printLog("install uri: " + fileUri.toString());
        installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * 防止内存泄漏，这里要求Handler使用模版
     */
    public static class MyHandler extends Handler {
        /**
         * Holds the fragment weakly so a pending message does not keep a closed dialog alive;
         * handleMessage drops messages once the fragment has been collected.
         */
        private WeakReference<UpdateDlgFragment> reference;

        public MyHandler(UpdateDlgFragment updateDlgFragment) {
            reference = new WeakReference<>(updateDlgFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case DOWNLOAD_STATUS_START://开始
                    // arg1 carries the size in whole megabytes; for example, 25 becomes
                    // "文件大小：25MB". The text is also kept in fileSize.
                    reference.get().fileSize = String.format(Locale.CHINA, "文件大小：%dMB", msg.arg1);
                    reference.get().tvFileSize.setText(reference.get().fileSize);
                    break;
                case DOWNLOAD_STATUS_PROCESS://下载中
                    // obj must be a boxed Integer percentage, which the cast unboxes. For example,
                    // 42 shows as "已下载：42%", because %% prints a literal percent sign, and the bar
                    // receives the same 42.
                    int progress = (int) msg.obj;
                    reference.get().tvPercent.setText(String.format(Locale.CHINA, "已下载：%d%%", progress));
                    reference.get().progressBar.setProgress(progress);
                    break;
                case DOWNLOAD_STATUS_COMPLETE:
                    // Clears the running flag, keeps the APK path for the install button, and
                    // opens the installer right away.
                    reference.get().isRunning = false;
                    reference.get().apkPath = (String) msg.obj;
                    reference.get().btnInstall.setVisibility(View.VISIBLE);
                    reference.get().installApk();
                    break;
                case DOWNLOAD_STATUS_FAIL:
                    // String.valueOf turns a null reason into the text "null" for the log instead
                    // of throwing.
                    reference.get().downloadFailed(String.valueOf(msg.obj));
                    break;
            }
        }
    }

}
