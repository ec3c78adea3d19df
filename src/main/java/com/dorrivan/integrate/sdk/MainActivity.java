/*
 * A demo activity that drives the DYBSDK facade. On creation it initialises the SDK, starts the ad
 * component only after a successful init, and registers an account-switch listener. Public
 * handlers then run login, logout, account switching, payment, role data submission and three ad
 * formats, using fixed sample values. Results appear through toast, which goes through
 * runOnUiThread so it can be called from any thread. The back key is routed to DYBSDK.exit, and
 * each later lifecycle, intent and result override calls super before the DYBSDK method of the
 * same name.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.Random;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // DYBAdComponent.init runs only inside initSuccess. If init fails, the ad component is
        // never initialised and the ad handlers below run without it.
        DYBSDK.initSDK(this, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                toast("DYBSDK 初始化成功！");
                /*Initialize the ad component once the SDK is ready*/
                DYBAdComponent.getInstance().init(MainActivity.this, new DybAdInitCallback() {
                    @Override
                    public void onSuccess() {
                        toast("DYBSDK 广告初始化成功");
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        toast("DYBSDK 广告初始化失败" + errorMsg);
                    }
                });
            }

            @Override
            public void initFail() {
                toast("DYBSDK 初始化失败，请退出重试！");
            }
        });

        // The saved state is passed on after initSDK has been started.
        DYBSDK.onCreate(savedInstanceState);
        // On a switch, doSwitch calls login(null). login never reads its View argument, so null is
        // acceptable there.
        DYBSDK.switchListener(this, new SDKSwitchCallBack() {
            @Override
            public void doSwitch() {
                toast("DYBSDK 切换账号!");
                //Log in again with the new account
                login(null);
            }
        });
    }

    public void logout(View view) {
        DYBSDK.logout(this, new GameLogoutCallback() {
            @Override
            public void onLogout() {
                toast("DYBSDK 账号退出成功!");
            }
        });
    }

    public void login(View view) {
        DYBSDK.login(this, "", new GameLoginCallBack() {
            @Override
            public void loginFail() {
                toast("DYBSDK 登录失败！");
            }

            @Override
            public void loginSuccess(LoginResult loginResult) {
                // The user id and token are joined with an underscore, so id 42 and token abc show
                // as 42_abc.
                toast("DYBSDK 登录成功！ " + loginResult.getUserId() + "_" + loginResult.getToken());
            }
        });
    }

    public void switchAccount(View view) {
        // The callback type and messages are the same as in login, so the toasts cannot tell an
        // account switch from a normal login.
        DYBSDK.switchAccount(this, new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult loginResult) {
                toast("DYBSDK 登录成功！ " + loginResult.getUserId() + "_" + loginResult.getToken());
            }

            @Override
            public void loginFail() {
                toast("DYBSDK 登录失败！");
            }
        });
    }

    public void pay(View view) {
        PayParams param = new PayParams();
        // nextInt covers the whole int range, so the order ID may be negative, for example
        // "-1048576".
        param.setOrderId(String.valueOf(new Random().nextInt()));//此次支付的订单ID
        param.setServerId("2018");//区服
        param.setServerName("班德尔城");//区服名字
        param.setRoleId("666");//角色id
        param.setRoleLevel("999");//角色等级
        param.setRoleName("李青");//角色名称
        param.setExchangeRate("10");//人民币&游戏币的比例
        param.setRoleBalance("100");//角色余额
        param.setRoleVIPLevel("10");//VIP等级
        param.setRoleParty("艾欧尼亚");//帮派
        // The amounts are strings. With money 6 and exchange rate 10, 6 × 10 = 60 game coins,
        // which matches the product name.
        param.setMoney("6");//人民币数量
        param.setCoinType("人民币");//货币名称
        param.setProductId("1317");//商品ID
        param.setProductName("60元宝");//商品名称
        param.setProductDesc("获得10点劵");//商品描述
        param.setCount(1);//数量
        // Milliseconds divided by 1000 give whole seconds, so 1700000000999 becomes "1700000000".
        param.setrExInfo(String.valueOf(System.currentTimeMillis() / 1000));//额外信息

        // payTransactionId is a separate callback from paySuccess, so the transaction id is shown
        // in its own toast.
        DYBSDK.startPay(this, param, new GameNewPayCallBack() {
            @Override
            public void paySuccess() {
                toast("DYBSDK 支付成功！");
            }

            @Override
            public void payFail() {
                toast("DYBSDK 支付失败！");
            }

            @Override
            public void payCancel() {
                toast("DYBSDK 支付取消！");
            }

            @Override
            public void payTransactionId(String transactionId) {
                toast("DYBSDK 交易流水号：" + transactionId);
            }
        });
    }

    //进入游戏
    public void entry(View view) {
        // The four handlers here differ only in the submit type they pass to setData.
        setData(ConstantUtil.ENTER_GAME);
    }

    //角色升级
    public void levelup(View view) {
        setData(ConstantUtil.LEVEL_UP);
    }

    //创建角色
    public void create(View view) {
        setData(ConstantUtil.CREATE_ROLE);
    }

    //退出游戏
    public void exitGame(View view) {
        setData(ConstantUtil.EXIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true below marks the key as handled, so super.onKeyDown never sees the
            // back key.
            DYBSDK.exit(this, new GameExitCallBack() {
                // Cancelling does nothing, and the activity keeps running.
                @Override
                public void cancelExit() {
                }

                @Override
                public void didExit() {
                    // System.exit ends the process at once, so on this path the onPause, onStop
                    // and onDestroy forwards below are not reached.
                    System.exit(0);
                }
            });
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上传用户数据
     *
     * @param type 1为进入游戏，2为创建角色，3为角色升级，4为退出游戏
     */
    public void setData(final int type) {
        // The try catches exceptions thrown while the params are built or while DYBSDK.setData is
        // called, and shows e.toString() instead of failing.
        try {
            SubmitExtraDataParams params = new SubmitExtraDataParams();
            params.setRoleLevel("999");//角色等级
            params.setRoleId("666");//角色ID
            params.setRoleName("李青");//角色名称
            params.setRoleVIPLevel("10");//角色VIP
            params.setRoleBalance("100");//角色余额
            // Only the submit type changes from call to call; every other field holds the same
            // sample value.
            params.setSubmitType(type);//行为

            params.setServerName("班德尔城");//区服名字
            params.setServerId("2018");//区服id
            params.setSociety("艾欧尼亚");//帮派信息
            // Concatenating with an empty string turns the seconds count into text, as in pay.
            params.setrExInfo(System.currentTimeMillis() / 1000 + "");//额外信息
            //调用setData
            DYBSDK.setData(this, params, new GameSetDataBack() {
                @Override
                public void setDataSuccess() {
                    // type is final, so the callbacks can capture it. A value outside the four
                    // ConstantUtil cases matches no branch and shows no toast.
                    switch (type){
                        case ConstantUtil.ENTER_GAME:
                            toast("DYBSDK 用户信息上传成功！ ENTER_GAME");
                            break;
                        case ConstantUtil.CREATE_ROLE:
                            toast("DYBSDK 用户信息上传成功！CREATE_ROLE");
                            break;
                        case ConstantUtil.LEVEL_UP:
                            toast("DYBSDK 用户信息上传成功！ LEVEL_UP");
                            break;
                        case ConstantUtil.EXIT:
                            toast("DYBSDK 用户信息上传成功！ EXIT");
                            break;
                    }
                }

                @Override
                public void setDataFail() {
                    switch (type){
                        case ConstantUtil.ENTER_GAME:
                            toast("DYBSDK 用户信息上传失败！ ENTER_GAME");
                            break;
                        case ConstantUtil.CREATE_ROLE:
                            toast("DYBSDK 用户信息上传失败！ CREATE_ROLE");
                            break;
                        case ConstantUtil.LEVEL_UP:
                            toast("DYBSDK 用户信息上传失败！ LEVEL_UP");
                            break;
                        case ConstantUtil.EXIT:
                            toast("DYBSDK 用户信息上传失败！ EXIT");
                            break;
                    }
                }
            });
        } catch (Exception e) {
            toast(e.toString());
        }
    }

    /**
     * msg is final so the Runnable can capture it. runOnUiThread runs the Runnable at once on the
     * UI thread, or posts it when called from any other thread.
     */
    private void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ---------- Demo: DYBSDK Ads ----------
    public void bannerAd(View view) {
        // Only a failure produces a toast. Show, click and close are ignored, and the close method
        // code is not read.
        DYBAdComponent.getInstance().showBannerAd(this, new DybBannerAdCallback() {
            @Override public void onAdShow() {}
            @Override public void onAdClicked() {}
            @Override public void onAdFailed(String errorMsg) { toast("Banner load failed: " + errorMsg); }
            @Override public void onAdClosed(int method) {}
        });
    }

    public void videoAd(View view) {
        // Apart from failures, only the video callbacks also report playback completion.
        DYBAdComponent.getInstance().showVideoAd(this, new DybVideoAdCallback() {
            @Override public void onAdShow() {}
            @Override public void onAdClicked() {}
            @Override public void onAdFailed(String errorMsg) { toast("Video  load failed: " + errorMsg); }
            @Override public void onAdComplete() { toast("Video  play complete"); }
            @Override public void onAdClosed(int method) {}
        });
    }

    public void insertAd(View view) {
        // Handled like the banner: only onAdFailed shows a toast.
        DYBAdComponent.getInstance().showInsertAd(this, new DybInsertAdCallback() {
            @Override public void onAdShow() {}
            @Override public void onAdClicked() {}
            @Override public void onAdFailed(String errorMsg) { toast("Insert load failed: " + errorMsg); }
            @Override public void onAdClosed(int method) {}
        });
    }

    @Override
    protected void onStart() {
        // In this and each override below, super runs first and then DYBSDK receives the same
        // event.
        super.onStart();
        DYBSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DYBSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DYBSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DYBSDK.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        DYBSDK.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DYBSDK.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DYBSDK.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // DYBSDK receives the new intent as well.
        DYBSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded, so the SDK receives results for requests made through
        // this activity.
        DYBSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded the same way, with the arrays unchanged.
        DYBSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
