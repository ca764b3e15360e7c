/*
 * Carries an ad error as a code and message, with optional platform name and error type, and
 * prints itself through BeanUtil.
 */
package com.solnotec.bean;

import com.evvolin.util.BeanUtil;

public class ErrorInfo {
    public int code;//错误码
    public String errorMsg;//错误信息
    public String platformName;
    public String errorType;

    public ErrorInfo(int code, String errorMsg, String platformName, String errorType) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.platformName = platformName;
        this.errorType = errorType;
    }

    /**
     * errorType stays null with this constructor.
     */
    public ErrorInfo(int code, String errorMsg, String platformName) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.platformName = platformName;
    }

    public ErrorInfo(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
        this.platformName = platformName;
    }

    /**
     * The text comes from BeanUtil, so the output format depends on that utility.
     */
    @Override
    public String toString() {
        return new BeanUtil().toString(this);
    }
}
