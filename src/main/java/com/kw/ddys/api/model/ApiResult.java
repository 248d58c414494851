/*
 * Reply envelope holding code, msg, timestamp, version and typed data. code starts at -1 until
 * set. data is transient, so serializers skip it and it is filled through setData.
 */
package com.kw.ddys.api.model;

public class ApiResult<T> {
    private int code = -1;
    private transient T data;
    private String msg;
    private long timestamp;
    private String version;

    public final int getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setData(T data) {
        this.data = data;
    }
}
