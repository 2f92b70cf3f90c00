/*
 * Checked exception with no message or cause; its type alone carries the signal.
 */
package com.garratia.lib.exception;

/**
 * SD卡存在，但剩余空间不足
 */
public class NoSdSpaceException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSdSpaceException() {
	}
}
