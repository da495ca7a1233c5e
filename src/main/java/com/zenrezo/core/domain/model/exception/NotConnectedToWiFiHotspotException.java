/*
 * Message-less checked exception; catch blocks select it by its type.
 */
package com.zenrezo.core.domain.model.exception;

public class NotConnectedToWiFiHotspotException extends Exception {
}
