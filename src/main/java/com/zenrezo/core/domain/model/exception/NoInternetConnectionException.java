/*
 * Checked exception carrying no message; its class alone is the signal.
 */
package com.zenrezo.core.domain.model.exception;

public class NoInternetConnectionException extends Exception {
}
