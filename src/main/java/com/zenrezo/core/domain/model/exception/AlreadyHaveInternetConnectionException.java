/*
 * Checked exception without a message; callers recognise it only by type.
 */
package com.zenrezo.core.domain.model.exception;

public class AlreadyHaveInternetConnectionException extends Exception {
}
