/*
 * ApiException subtype with the same code and message, so a catch block can tell server errors
 * apart from other ApiExceptions.
 */
package com.kw.ddys.error;

public final class ServerException extends ApiException {
	public ServerException(int code, String msg) {
		super(code, msg);
	}
}
