/*
 * Success carries no data, and failure carries only a message string.
 */
package com.pelretia.common;

/**
 * Notified about the result of {@link Zenrezo#changeUserPassword}.
 */
public interface PasswordChangeListener {

    void onZenrezoUserPasswordChanged();

    void onZenrezoUserPasswordChangeError(String errorMessage);
}
