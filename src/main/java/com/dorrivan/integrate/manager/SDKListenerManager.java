/*
 * Stores the callbacks the game registers, one field per kind. Each getter returns null until its
 * setter has run, so callers must check before invoking. A second registration replaces the first
 * instead of adding to it, and passing null clears the slot. Nothing here is synchronized, so when
 * two threads register the same kind the last write wins.
 */
package com.dorrivan.integrate.manager;

import com.dorrivan.integrate.callback.GameAntiAddictionCallBack;
import com.dorrivan.integrate.callback.GameCheckWxAuthCallBack;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameInviteCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GamePariseCallBack;
import com.dorrivan.integrate.callback.GamePayCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameShareCallBack;
import com.dorrivan.integrate.callback.GameSubmitDataCallBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

/**
 * 保存游戏注册的各个回调
 */
public class SDKListenerManager {
    private GameInitCallBack initCallBack;
    private GameLoginCallBack loginCallBack;
    private GameLogoutCallback logoutCallback;
    private GameExitCallBack exitCallBack;
    private GamePayCallBack payCallBack;
    private GameSetDataBack setDataBack;
    private GameShareCallBack shareCallBack;
    private GamePariseCallBack pariseCallBack;
    private GameInviteCallBack inviteCallBack;
    private GameAntiAddictionCallBack antiAddictionCallBack;
    private GameRealNameCallBack realNameCallback;
    private GameRealNameInfoCallBack realNameInfoCallback;
    private SDKSwitchCallBack switchCallBack;
    private GameCheckWxAuthCallBack checkWxAuthListener;
    private GameSubmitDataCallBack submitDataCallBack;

    public GameInitCallBack getInitCallBack() {
        return initCallBack;
    }

    /**
     * A null argument clears the stored init callback, and getInitCallBack then returns null
     * again.
     */
    public void setInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public GameLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    /**
     * Only one login callback is kept; registering a new one drops the old without notice.
     */
    public void setLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public GameLogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public void setLogoutCallback(GameLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public GameExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(GameExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public GamePayCallBack getPayCallBack() {
        return payCallBack;
    }

    /**
     * The pay callback follows the same rule: the newest registration wins and null clears it.
     */
    public void setPayCallBack(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public GameSetDataBack getSetDataBack() {
        return setDataBack;
    }

    public void setSetDataBack(GameSetDataBack setDataBack) {
        this.setDataBack = setDataBack;
    }

    public GameShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    public void setShareCallBack(GameShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public GamePariseCallBack getPariseCallBack() {
        return pariseCallBack;
    }

    public void setPariseCallBack(GamePariseCallBack pariseCallBack) {
        this.pariseCallBack = pariseCallBack;
    }

    public GameInviteCallBack getInviteCallBack() {
        return inviteCallBack;
    }

    public void setInviteCallBack(GameInviteCallBack inviteCallBack) {
        this.inviteCallBack = inviteCallBack;
    }

    public GameAntiAddictionCallBack getAntiAddictionCallBack() {
        return antiAddictionCallBack;
    }

    public void setAntiAddictionCallBack(GameAntiAddictionCallBack antiAddictionCallBack) {
        this.antiAddictionCallBack = antiAddictionCallBack;
    }

    public GameRealNameCallBack getRealNameCallback() {
        return realNameCallback;
    }

    public void setRealNameCallback(GameRealNameCallBack realNameCallback) {
        this.realNameCallback = realNameCallback;
    }

    public GameRealNameInfoCallBack getRealNameInfoCallback() {
        return realNameInfoCallback;
    }

    public void setRealNameInfoCallback(GameRealNameInfoCallBack realNameInfoCallback) {
        this.realNameInfoCallback = realNameInfoCallback;
    }

    /**
     * The switch callback is typed SDKSwitchCallBack rather than a Game-prefixed type, but it is
     * stored and replaced the same way.
     */
    public SDKSwitchCallBack getSwitchCallBack() {
        return switchCallBack;
    }

    public void setSwitchCallBack(SDKSwitchCallBack switchCallBack) {
        this.switchCallBack = switchCallBack;
    }

    public GameCheckWxAuthCallBack getCheckWxAuthListener() {
        return checkWxAuthListener;
    }

    /**
     * Though named a listener, it is kept in a single field like every other callback here.
     */
    public void setCheckWxAuthListener(GameCheckWxAuthCallBack checkWxAuthListener) {
        this.checkWxAuthListener = checkWxAuthListener;
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return submitDataCallBack;
    }
}
