/*
 * Wraps a value of any type with a Status, a numeric code and a message looked up from that code,
 * so callers read one object for loading, success or failure. The three static factories fill in
 * status and code, and success and loading both use the no-error code.
 */
package com.example.chemai.widget.im.rongim.model;

import androidx.annotation.Nullable;

import com.example.chemai.widget.im.rongim.common.ErrorCode;

public class Resource<T> {

    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    public final int code;

    public Resource(Status status, @Nullable T data, int code) {
        this.status = status;
        this.data = data;
        this.code = code;
        // The message is never passed in: it is always derived from the code through ErrorCode
        // when the object is built.
        final ErrorCode errorCode = ErrorCode.fromCode(code);
        this.message = errorCode.getMessage();
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, ErrorCode.NONE_ERROR.getCode());
    }

    public static <T> Resource<T> error(int errorCode, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, errorCode);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, ErrorCode.NONE_ERROR.getCode());
    }

    /**
     * Equality compares status, message and data but not code, so two errors whose codes map to
     * the same message are equal. hashCode uses the same three fields to stay consistent with
     * this.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null) return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

}
