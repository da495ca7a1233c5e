/*
 * Handles the result of the check-in request that StayFragment's send button starts, and turns it
 * into a message for the user. In most cases the screen is then closed. Both outcomes reach the
 * fragment through presenter.view, cast to StayFragment. Every path of onError ends by hiding the
 * progress shown before the request.
 */
package me.melnedor.base.stays;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zenrezo.core.domain.model.EmptyModel;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;
import me.melnedor.cbre.boulevard.R;

import retrofit2.HttpException;

public class CheckInSubscriber extends ObservableViewSubscriber<EmptyModel> {
	@NonNull
	public final StayPresenter presenter;

	public CheckInSubscriber(@NonNull StayPresenter presenter, @NonNull BaseView view) {
		super(view);
		this.presenter = presenter;
	}

	@Override
	public void onError(Throwable e) {
		super.onError(e);

		if(e instanceof HttpException) {
			String errorBody = "";
			try {
				// If reading the body throws, errorBody keeps its initial value, so none of the
				// keyword checks below match.
				errorBody = ((HttpException) e).response().errorBody().string();
			} catch (Exception ex) {
			}
			if(((HttpException) e).code() == 422 || ((HttpException) e).code() == 404) {
				if(errorBody.contains("visitors")) {
					// Removes every run of non-digits, so a body that contains "visitors" and the
					// number 5 gives "5" for the allowed-visitors message; if there are several
					// numbers, their digits run together.
					String noDigits = errorBody.replaceAll("\\D+", "");
					AppHelpers.showMessage((Activity) ((StayFragment) presenter.view).getContext(), null,
							String.format(((StayFragment) presenter.view).getResources().getString(R.string.stay_more_visitor_allowed), noDigits),null);
					((StayFragment) presenter.view).closeScreen();
				} else {
					((StayFragment) presenter.view).showShopError();
				}
			} else if(((HttpException) e).code() == 412) {
				// A 412 closes the screen either way; only the message differs between the
				// opening-hours case and any other 412 body.
				if(errorBody.contains("check_in_after_end_hour") || errorBody.contains("check_in_before_start_hour")) {
					AppHelpers.showMessage((Activity) ((StayFragment) presenter.view).getContext(), R.string.stay_check_in_time_error);
					((StayFragment) presenter.view).closeScreen();
				} else {
					AppHelpers.showMessage((Activity) ((StayFragment) presenter.view).getContext(), R.string.stay_chekin_error);
					((StayFragment) presenter.view).closeScreen();
				}
			} else {
				super.onError(e);
			}
		}
		else {
			super.onError(e);
		}
		((StayFragment) presenter.view).hideProgress();
	}

	@Override
	public void onSuccess(EmptyModel value) {
		((StayFragment) presenter.view).hideProgress();
		AppHelpers.showMessage((Activity) ((StayFragment) presenter.view).getContext(), R.string.stay_chekin_ok);
		((StayFragment) presenter.view).closeScreen();
	}
}
