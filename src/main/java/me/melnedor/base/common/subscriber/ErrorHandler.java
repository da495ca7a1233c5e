package me.melnedor.base.common.subscriber;

/**
 * Defines those HTTP errors that will be treated in a custom
 * way for the different subscribers.
 */
public interface ErrorHandler {

  /**
   * A 404 code status was fetch by the subscriber.
   */
  void handleError();

  /**
   * Response status code was 401 or 403.
   */
  void handleUnauthorized();
}
