/*
 * Checked exception that carries a numeric code with its message; the message is passed to
 * Exception and also kept in its own field.
 */
package com.kw.ddys.error;

public class ApiException extends Exception {
	private final int code;
	private final String message;

	public ApiException(int code, String msg) {
		super(msg);
		this.code = code;
		this.message = msg;
	}
}
