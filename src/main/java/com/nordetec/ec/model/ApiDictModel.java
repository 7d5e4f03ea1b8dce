/*
 * Generic response envelope with getters only; T is the payload type, chosen for each endpoint.
 */
package com.nordetec.ec.model;

/**
 * 接口返回的统一格式：code 为 0 表示成功，message 为说明，data 为数据
 */
public class ApiDictModel<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
