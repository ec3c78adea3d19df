/*
 * Validates game-supplied PayParams and SubmitExtraDataParams before use. Each check runs in
 * order: null object, then the first empty field in the listed order, then format or range. The
 * first failure shows one toast prefixed "参数错误：" and returns false, so the caller sees at most one
 * message per call.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;

/**
 * 检查游戏传入的参数，第一个缺失或格式错误的参数以 toast 提示
 */
public class ParamsCheckoutUtils {

    public static boolean checkoutPay(Activity activity, PayParams params) {
        if (params == null) {
            return fail(activity, "支付参数不能为空");
        }
        // names and values must stay parallel; their order decides which field is reported: with
        // both orderId and money empty, only "orderId 不能为空" appears.
        String[] names = {"orderId", "productId", "productName", "productDesc", "money", "serverId", "serverName",
                "roleId", "roleName", "roleLevel"};
        String[] values = {params.getOrderId(), params.getProductId(), params.getProductName(), params.getProductDesc(),
                params.getMoney(), params.getServerId(), params.getServerName(), params.getRoleId(),
                params.getRoleName(), params.getRoleLevel()};
        if (!checkoutEmpty(activity, names, values)) {
            return false;
        }
        try {
            // Runs only after money is known non-empty; "6" passes, while "6.00" and "3000000000",
            // beyond int range, both fail.
            Integer.parseInt(params.getMoney());
        } catch (NumberFormatException e) {
            return fail(activity, "money 必须为整数：" + params.getMoney());
        }
        return true;
    }

    public static boolean checkoutSetData(Activity activity, SubmitExtraDataParams params) {
        if (params == null) {
            return fail(activity, "角色参数不能为空");
        }
        String[] names = {"serverId", "serverName", "roleId", "roleName", "roleLevel"};
        String[] values = {params.getServerId(), params.getServerName(), params.getRoleId(), params.getRoleName(),
                params.getRoleLevel()};
        if (!checkoutEmpty(activity, names, values)) {
            return false;
        }
        // submitType must lie between ConstantUtil.ENTER_GAME and ConstantUtil.EXIT inclusive.
        if (params.getSubmitType() < ConstantUtil.ENTER_GAME || params.getSubmitType() > ConstantUtil.EXIT) {
            return fail(activity, "submitType 必须为 1-4：" + params.getSubmitType());
        }
        return true;
    }

    private static boolean checkoutEmpty(Activity activity, String[] names, String[] values) {
        for (int i = 0; i < names.length; i++) {
            // TextUtils.isEmpty treats both null and "" as empty; a value of spaces passes.
            if (TextUtils.isEmpty(values[i])) {
                return fail(activity, names[i] + " 不能为空");
            }
        }
        return true;
    }

    /**
     * Always false, so each check can return it directly.
     */
    private static boolean fail(Activity activity, String msg) {
        LogUtil.toast(activity, "参数错误：" + msg);
        return false;
    }
}
