// xUtils 2 stand-in (the library is not served): written from the app's calls.
package com.lidroid.xutils.exception;

/** A failed request: a transport error, or an HTTP status of 300 or more (exceptionCode). */
public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
