/*
 * Checked exception whose only public constructor supplies a fixed message; the String constructor
 * is private.
 */
package com.kw.ddys.error;

public final class NetworkException extends Exception {
	private final String message;

	public NetworkException() {
		this("网络错误");
	}

	private NetworkException(String msg) {
		super(msg);
		this.message = msg;
	}
}
