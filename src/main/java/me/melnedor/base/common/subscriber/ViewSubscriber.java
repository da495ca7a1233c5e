package me.melnedor.base.common.subscriber;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.common.view_interface.BaseView;

import retrofit2.HttpException;

/**
 * This class wraps a basic error handling for repetitive observables
 * defined over a {@link BaseView}.
 */
public class ViewSubscriber extends EmptyCompletableObserver implements ErrorHandler {

  public ErrorDispatcher errorDispatcher;
  /**
   * This is set only for HttpException. Other errors leave the previous value, which is 0 before
   * any HTTP error.
   */
  public int statusCode;

  public ViewSubscriber(BaseView view) {
    this.errorDispatcher = new ErrorDispatcher(view, this);
  }

  /**
   * HTTP errors are routed by status code. Every other error only hides progress.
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
