// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils.http;

/** A reply: its status code and its body. */
public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
