/*
 * Success carries no data, and an error is described only by a message string.
 */
package com.pelretia.common;

/**
 * Notified by {@link Zenrezo#setUser} and {@link Zenrezo#setToken} when the user session is ready
 * or could not be created.
 */
public interface ZenrezoListener {

    void onZenrezoUserSessionInitialized();

    void onZenrezoError(String errorMessage);
}
