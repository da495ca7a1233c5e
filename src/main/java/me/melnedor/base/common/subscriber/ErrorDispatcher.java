/*
 * Turns an HTTP status code into one of a few reactions for a subscriber bound to a view. A 404,
 * 401 or 403 is handed back to the subscriber's ErrorHandler callback, and 501 to 599 shows a
 * server error. Every other code only hides progress. Session expiry is handled through the
 * app-wide navigator, and a stored flag makes it run at most once.
 */
package me.melnedor.base.common.subscriber;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.SessionExpiredHandler;
import me.melnedor.base.common.view_interface.BaseView;

import retrofit2.HttpException;

/**
 * Centralizes basic error handling for several error codes.
 */
public class ErrorDispatcher {

  public BaseView view;
  public ErrorHandler callback;

  public ErrorDispatcher(BaseView view, ErrorHandler callback) {
    this.view = view;
    this.callback = callback;
  }

  public int extractStatusCode(HttpException exception) {
    return exception.code();
  }

  public void handleSessionExpired() {
    // Captured so the foreground check in the asynchronous callback below can use it.
    Context context = ActivaPlayer.appContext;
    if (ActivaPlayer.domain.navigator.getUserToken() != null) {
      SharedPreferences sp = ActivaPlayer.domain.navigator.userPreferences.prefs;
      // The flag is written before syncing, so later 401 or 403 responses skip the whole flow
      // while the flag stays set.
      boolean checkedSessionOnce = sp.getBoolean("expired_session", false);
      if (!checkedSessionOnce) {
        // Don't trigger the flow again once the session was marked as expired.
        SharedPreferences.Editor editor =
            ActivaPlayer.domain.navigator.userPreferences.prefs.edit();
        editor.putBoolean("expired_session", true);
        editor.apply();
        ActivaPlayer.domain.navigator.syncUserSession(new EmptyCompletableObserver(){
          @Override
          public void onComplete() {
            // Validate lifecycle.
            if (ActivaPlayer.isAppInForeground(context)) {
              // The second sync, with SessionExpiredHandler, runs only if the app is still in the
              // foreground once the first sync completes.
              ActivaPlayer.domain.navigator.syncUserSession(new SessionExpiredHandler());
            }
          }
        });
      }
    }
  }

  public void hideProgress() {
    if (view != null) {
      view.hideProgress();
    }
  }

  public void handleHttpStatus(int statusCode) {
    // Branch order matters. Because 404, 401 and 403 are caught first, the 401 to 499 range only
    // receives 402 and 405 to 499. Codes 400 and 500 fall outside both ranges and reach the final
    // branch, which only hides progress.
    if (statusCode == 404) {
      // Resource not found.
      callback.handleError();
    } else if (statusCode == 403 || statusCode == 401) {
      // Unauthorized request. Check session expiration.
      callback.handleUnauthorized();
    } else if (statusCode >= 401 && statusCode <= 499) {
      // Erroneous state.
      hideProgressOnError();
    } else if (statusCode >= 501 && statusCode <= 599) {
      // Server error.
      if (view != null) {
        // Guarded because the view may be null, as with the other view calls here.
        view.showServerError();
      }
    } else {
      // Erroneous state.
      hideProgressOnError();
    }
  }

  /**
   * Simple method to reduce code repetition.
   */
  public final void hideProgressOnError() {
    if (view != null) {
      view.hideProgress();
    }
  }
}
