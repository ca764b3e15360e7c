/*
 * Generic response envelope holding a status code, message and typed payload; isOk counts only
 * code 0 as success, so any other value, negative included, is a failure.
 */
package com.belvitec.sharedcommon.model.databean;

/**
 * 接口响应的默认头：code 为 0 表示成功
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
