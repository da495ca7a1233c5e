/*
 * Reacts to the end of the domain logout for the profile screen. On success it runs the app's
 * logout cleanup with the screen's activity, hides progress and returns to the main screen. On
 * failure it hides progress and shows a short error toast.
 */
package me.melnedor.base.navigation.club;

import android.content.Context;
import android.widget.Toast;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

/**
 * Subscribes to the domain logout interactor in order to handle its results.
 *
 */
public class LogoutSubscriber extends EmptyCompletableObserver {

    public final ProfilePresenter presenter;


    public LogoutSubscriber(ProfilePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onComplete() {
        // Every callback here requires presenter.view to be a ProfileFragment; any other
        // ProfileView would fail this cast.
        AppHelpers.onLogout((Context) ((ProfileFragment) presenter.view).getActivity());

        ((ProfileFragment) presenter.view).getNavigator().hideProgress();
        ((ProfileFragment) presenter.view).getNavigator().returnToMain();
    }


    @Override
    public void onError(Throwable e) {
        ((ProfileFragment) presenter.view).getNavigator().hideProgress();
        Toast.makeText((Context) ((ProfileFragment) presenter.view).getActivity(),
                R.string.unexpected_error, Toast.LENGTH_SHORT).show();
    }
}
