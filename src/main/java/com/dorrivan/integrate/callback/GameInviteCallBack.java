/*
 * Invite result split into success, failure and user cancel.
 */
package com.dorrivan.integrate.callback;

/**
 * 邀请结果回调
 */
public interface GameInviteCallBack {
    void inviteSuccess();
    void inviteFail();
    void inviteCancel();
}
