package me.melnedor.base.common.subscriber;

import com.zenrezo.core.domain.interactor.SubscriberCallback;

import me.melnedor.base.common.view_interface.BaseView;

import retrofit2.HttpException;

/**
 * This class wraps a basic error handling for repetitive observables
 * defined over a {@link BaseView} and returning a result as the
 * success callback.
 * @param <T> The type of the return value.
 */
public class ResultViewSubscriber<T> extends SubscriberCallback<T> implements ErrorHandler {

  public ErrorDispatcher errorDispatcher;
  /**
   * This is set only when the error is an HttpException. Otherwise it keeps its earlier value,
   * which starts at 0.
   */
  public int statusCode;

  public ResultViewSubscriber(BaseView view) {
    this.errorDispatcher = new ErrorDispatcher(view, this);
  }

  /**
   * Same routing as ViewSubscriber: status codes go to ErrorDispatcher, and non-HTTP errors only
   * hide progress.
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
