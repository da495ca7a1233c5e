/*
 * Success or error result callback used by the synchronous API clients.
 */
package com.pelretia.common;

public interface Callback2<T> {
    void onSuccess(T data);
    void onError(int errorCode, String message);
}
