/*
 * Shows a non-cancelable dialog after a failed update download. It offers either to open the
 * download URL in another app or to quit. startFragment stores the URL in the arguments, onCreate
 * reads it back, onStart sizes the window, and onCreateView binds both buttons to one shared
 * listener.
 */
package com.dorrivan.integrate.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dorrivan.integrate.auth.UserAuthUtils;
import com.dorrivan.integrate.util.ResourceUtil;

public class UpdateFailFragment extends DialogFragment {

    /**
     * Built the same way as the update dialog: back presses and outside taps cannot dismiss it,
     * and commitAllowingStateLoss lets it be added after the activity has saved its state.
     */
    public static void startFragment(Activity activity, String openUrl) {
        UpdateFailFragment failFragment = new UpdateFailFragment();
        failFragment.setCancelable(false);
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PARAM_URL, openUrl);
        failFragment.setArguments(arguments);

        activity.getFragmentManager().beginTransaction().add(failFragment, "").commitAllowingStateLoss();
    }

    private static final String ARG_PARAM_URL = "url";
    private Button btnUpdate;
    private Button btnCancel;
    private String openUrl;

    private static final double PORTRAIT_SCREEN_SIZE = 0.9;
    private static final double LANDSCAPE_SCREEN_SIZE = 0.6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument leaves openUrl as an empty string rather than null.
            openUrl = getArguments().getString(ARG_PARAM_URL, "");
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
            // Width is 60% of the screen in landscape and 90% in portrait. For example, a 1280 px
            // landscape screen gives 768 px, and the height fills the window.
            dialog.getWindow().setLayout((int) widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is removed before the view is returned and becomes the dialog content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "dyb_update_fail_dlg"), container);
        btnUpdate = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_fail_update"));
        btnUpdate.setOnClickListener(onClickListener);
        btnCancel = view.findViewById(ResourceUtil.getId(getActivity(), "dyb_update_fail_cancel"));
        btnCancel.setOnClickListener(onClickListener);
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Retry hands the URL to whatever activity handles ACTION_VIEW for it and leaves this
            // dialog open. Any other tap, which here means the cancel button, ends the process.
            if (v.getId() == ResourceUtil.getId(getActivity(), "dyb_update_fail_update")) {
                Uri uri = Uri.parse(openUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                System.exit(0);
            }
        }
    };
}
