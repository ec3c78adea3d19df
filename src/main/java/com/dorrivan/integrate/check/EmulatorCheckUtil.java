/*
 * Decides whether a device is an emulator from a device-info JSON object with the keys hardware,
 * sensorNumber, baseBand and board. Each string field goes to its own checker, which returns a
 * CheckResult marked emulator, maybe emulator (the field was missing or empty) or unknown. A
 * definite emulator verdict from any checker ends the check at once. Otherwise the maybe results
 * and a low sensor count are tallied, and two or more of them also mean emulator. Callers share
 * one instance, created on first use.
 */
package com.dorrivan.integrate.check;

import org.json.JSONObject;

public class EmulatorCheckUtil {

    public static final int RESULT_MAYBE_EMULATOR = 0;
    public static final int RESULT_EMULATOR = 1;
    public static final int RESULT_UNKNOWN = 2;

    private static EmulatorCheckUtil mInstance;

    private EmulatorCheckUtil() {

    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static EmulatorCheckUtil getInstance() {
        if (mInstance == null) {
            mInstance = new EmulatorCheckUtil();
        }
        return mInstance;
    }

    /**
     * 结果判断
     * @param deviceInfo
     * @return true为模拟器
     */
    public boolean checkIsRunningInEmulator(JSONObject deviceInfo) {
        // Counts weak signs. For example, an empty hardware value gives 1 and a count of 8 sensors
        // gives 2; with an ordinary baseband and board the total stays 2, so the method returns
        // true.
        int emulatorFeatureCount = 0;
        // 读取硬件特征值
        String hardware = deviceInfo.optString("hardware");
        CheckResult hardwareResult = checkFeaturesByHardware(hardware);
        if (hardwareResult.result == RESULT_EMULATOR){
            return true;
        }else if (hardwareResult.result == RESULT_MAYBE_EMULATOR){
            emulatorFeatureCount ++;
        }
        //  判断传感器数量
        int sensorNumberResult = deviceInfo.optInt("sensorNumber");
        if (sensorNumberResult<=12){
            emulatorFeatureCount ++;
        }
        String baseBand = deviceInfo.optString("baseBand");
        CheckResult baseBandResult = checkFeaturesByBaseBand(baseBand);
        if (baseBandResult.result == RESULT_EMULATOR){
            return true;
        }else if (baseBandResult.result == RESULT_MAYBE_EMULATOR){
            emulatorFeatureCount ++;
        }
        String board = deviceInfo.optString("board");
        CheckResult boardResult = checkFeaturesByBoard(board);
        if (boardResult.result == RESULT_EMULATOR){
            return true;
        }else if (boardResult.result == RESULT_MAYBE_EMULATOR){
            emulatorFeatureCount ++;
        }
        if (emulatorFeatureCount<2){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 基带信息判断
     *
     * @param baseBand 基带信息
     */
    private CheckResult checkFeaturesByBaseBand(String baseBand) {
        int result;

        if (isEmpty(baseBand)) {
            return new CheckResult(RESULT_MAYBE_EMULATOR, null);
        }
        // This is a substring match, so a baseband that contains either pattern anywhere is a
        // definite emulator.
        if (baseBand.contains("1.0.0.0") || baseBand.contains("00.00")) {
            result = RESULT_EMULATOR;
        } else {
            result = RESULT_UNKNOWN;
        }
        return new CheckResult(result, baseBand);
    }

    /**
     * 硬件信息判断
     *
     * @param hardware 硬件信息
     */
    private CheckResult checkFeaturesByHardware(String hardware) {
        int result;
        if (isEmpty(hardware)) {
            return new CheckResult(RESULT_MAYBE_EMULATOR, null);
        }
        // 统一转小写字母比较
        String tempValue = hardware.toLowerCase();
        // This is an exact match on the lowercased value, so VBOX86 matches, but a value with
        // extra characters such as vbox86p falls to unknown.
        switch (tempValue) {
            case "ttvm":
            case "nox":
            case "cancro":
            case "intel":
            case "vbox":
            case "vbox86":
            case "android_x86":
            case "android_x86_x64":
                result = RESULT_EMULATOR;
                break;
            default:
                result = RESULT_UNKNOWN;
        }
        return new CheckResult(result, hardware);
    }

    /**
     * board信息判断
     *
     * @param board board信息
     */
    private CheckResult checkFeaturesByBoard(String board) {
        int result;
        if (isEmpty(board)) {
            return new CheckResult(RESULT_MAYBE_EMULATOR, null);
        }
        // 统一转小写字母比较
        String tempValue = board.toLowerCase();
        // This is a substring match, so any board name containing android or goldfish, in any
        // letter case, is a definite emulator.
        if (tempValue.contains("android") || tempValue.contains("goldfish")) {
            result = RESULT_EMULATOR;
        } else {
            result = RESULT_UNKNOWN;
        }
        return new CheckResult(result, board);
    }

    private boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Holds one checker's verdict together with the string it inspected; value is null when the
     * field was empty.
     */
    public class CheckResult {
        // value 项特征值或检测到的内容
        public String value;
        // result 检测结果
        public int result;

        public CheckResult(int result, String value) {
            this.result = result;
            this.value = value;
        }
    }
}
