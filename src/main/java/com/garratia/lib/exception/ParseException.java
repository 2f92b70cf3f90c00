/*
 * Unchecked exception for a parse failure, created either empty or wrapping the exception that
 * caused it.
 */
package com.garratia.lib.exception;

/**
 * 解析异常，非受检异常
 */
public class ParseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ParseException() {
	}

	public ParseException(Throwable cause) {
		super(cause);
	}
}
