/*
 * Either the id or an error message is delivered, both as plain strings.
 */
package com.pelretia.common;

/**
 * Receives the platform identifier of the logged-in user from {@link Zenrezo#getUserId}.
 */
public interface UserIdCallback {

    void onUserId(String userId);

    void onUserIdError(String errorMessage);
}
