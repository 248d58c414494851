package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * Reply of the older API: isSuccess "1" means OK, message is shown to the user, data is the payload.
 */
public class BaseResult<T> implements Serializable {
    public String isSuccess;
    public String message;
    public T data;

    public String getIsSuccess() {
        return isSuccess;
    }

    public T getData() {
        return data;
    }
}
