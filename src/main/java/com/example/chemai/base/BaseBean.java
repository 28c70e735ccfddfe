package com.example.chemai.base;

import java.io.Serializable;

/**
 * The server's answer envelope: code "0" is success, any other code comes with a message.
 */
public class BaseBean<T> implements Serializable {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
