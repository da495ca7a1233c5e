/*
 * Checked, message-less exception type that callers must catch or declare.
 */
package com.zenrezo.core.domain.model.exception;

public class NotConnectedToWiFiException extends Exception {
}
