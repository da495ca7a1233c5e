/*
 * Message-less checked exception, so throwing methods must declare or catch it.
 */
package com.zenrezo.core.domain.model.exception;

public class LocationNotEnabledException extends Exception {
}
