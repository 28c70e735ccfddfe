package com.example.chemai.widget.im.rongim.common;

/**
 * Error codes of the IM layer with their messages; an unknown code maps to UNKNOWN_ERROR.
 */
public enum ErrorCode {
    NONE_ERROR(0, "success"),
    UNKNOWN_ERROR(-1, "未知错误");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
