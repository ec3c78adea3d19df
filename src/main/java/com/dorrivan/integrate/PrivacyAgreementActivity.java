/*
 * Shows the privacy agreement dialog when AgreementPromptDialog.canShow allows it. Once the user
 * agrees, or at once when no dialog is needed, it starts the activity named in gameMainActivity
 * with this activity's incoming extras and finishes itself.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dorrivan.achive.AgreementPromptDialog;
import com.dorrivan.integrate.callback.PrivacyAgreementListener;

public class PrivacyAgreementActivity extends Activity implements PrivacyAgreementListener{
	private String gameMainActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before any content is set, so this stays ahead of any
		// view setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Loaded by name through Class.forName in onAgreePrivacy.
		gameMainActivity = "com.dorrivan.integrate.sdk.MainActivity";

		if (AgreementPromptDialog.canShow(PrivacyAgreementActivity.this)){
			//弹出隐私协议对话框
			AgreementPromptDialog dialog = new AgreementPromptDialog(PrivacyAgreementActivity.this,this);
			dialog.show();
		} else{
			//无需弹窗，直接进入游戏
			onAgreePrivacy();
		}
	}

	@Override
	public void onAgreePrivacy() {
		//跳转到游戏主activity
		try{
			Intent fromIntent = getIntent();
			Intent nextIntent = new Intent();
			if (fromIntent != null && fromIntent.getExtras() != null){
				//把上一个activity得到的参数放到下一个intent
				nextIntent.putExtras(fromIntent.getExtras());
			}
			// If the class cannot be loaded, the exception is caught and printed, and this
			// activity stays open without finishing.
			Class clz = Class.forName(gameMainActivity);
			nextIntent.setClass(PrivacyAgreementActivity.this, clz);
			startActivity(nextIntent);
			finish();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
