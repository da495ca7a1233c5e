package me.melnedor.base.common.subscriber;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;

import me.melnedor.base.common.view_interface.BaseView;

import retrofit2.HttpException;

/**
 * Wraps a typified {@link EmptySingleObserver} and handles errors.
 * @param <T> Type of the value emitted by the observable.
 */
public class ObservableViewSubscriber<T> extends EmptySingleObserver<T> implements
  ErrorHandler {

  public ErrorDispatcher errorDispatcher;
  /**
   * This holds the last HTTP status seen. Non-HTTP errors leave it unchanged, and it starts at 0.
   */
  public int statusCode;

  public ObservableViewSubscriber(BaseView view) {
    this.errorDispatcher = new ErrorDispatcher(view, this);
  }

  /**
   * The dispatcher calls back into this class for 401, 403 and 404. Other errors are handled
   * inside the dispatcher.
   */
  @Override
  public void onError(Throwable e) {
    // Check for known exceptions.
    if (e instanceof HttpException) {
      // Check for HTTP responses.
      statusCode = errorDispatcher.extractStatusCode((HttpException) e);
      errorDispatcher.handleHttpStatus(statusCode);
    } else {
      // Erroneous state.
      errorDispatcher.hideProgressOnError();
    }
  }

  @Override
  public void handleError() {
    errorDispatcher.hideProgress();
  }

  @Override
  public void handleUnauthorized() {
    // Handle the expired session.
    errorDispatcher.handleSessionExpired();
  }
}
