package com.kw.ddys.ys.model;

import java.io.Serializable;

/**
 * Sign-in data; the screens only declare a field of this type.
 */
public class LoginInfo implements Serializable {
}
