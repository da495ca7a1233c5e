/*
 * An action that shows a loading state and fetches the current user from the repository. It then
 * runs UnregisterDeviceToken for that user's email, using the settings module's repository,
 * scheduler and executor, and reports to a TaoHotspotConnectionSubscriber. The menu button creates
 * a new fragment without arguments for each navigation.
 */
package me.melnedor.base.common.fragment.action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zenrezo.core.domain.interactor.tao.UnregisterDeviceToken;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.module.SettingsModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.navigation.Navigable;

public class TaoHotspotConnectionFragment extends ActionFragment {

    @Override
    public void execute() {
        //Unregister device
        requireNavigableActivity().showLoading();
        ActivaPlayer.domain.userRepository.fetchUser(false, new ObservableViewSubscriber<User>(this) {
            @Override
            public void onSuccess(User user) {
                // Runs only after the user fetch succeeds; the unregister step needs the email
                // from that user, so the two calls are chained rather than run in parallel.
                SettingsModule sm = ActivaPlayer.domain.settingsModule;
                String email = user.email;
                TaoHotspotConnectionSubscriber subscriber;
                // This fragment is passed for both constructor parameters.
                subscriber = new TaoHotspotConnectionSubscriber(TaoHotspotConnectionFragment.this, TaoHotspotConnectionFragment.this);
                new UnregisterDeviceToken(sm.settingsRepository, email, sm.scheduler, sm.executor)
                        .execute(subscriber);
            }
        });
    }

    @SuppressLint("ViewConstructor")
    public static class TaoHotspotConnectionMenuButton extends UpperMenuButton {
        public TaoHotspotConnectionMenuButton(Context context, int id, String label, Drawable icon) {
            super(context, id, label, icon);
        }

        @Override
        public Navigable getFragment() {
            return new TaoHotspotConnectionFragment();
        }
    }
}
