/*
 * Links the consent screen to the user domain module. loadUser fetches the current user and hands
 * it to the view's showUser. SaveConsentSubscriber, which the activity wraps around an UpdateUser
 * call, hides progress and, after success only, returns the view to the previous screen one second
 * later. Both subscribers report through the presenter's view field.
 */
package me.melnedor.base.privacy;

import android.os.Handler;

import com.zenrezo.core.domain.model.User;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class PolicyAcceptancePresenter {

    public PoliciesView view;

    public PolicyAcceptancePresenter(final PoliciesView view) {
        this.view = view;
    }

    public void loadUser() {

        ActivaPlayer.domain.userModule.fetchUser(false, new UserLoadSubscriber(this.view));
    }

    public class UserLoadSubscriber extends ObservableViewSubscriber {

        public UserLoadSubscriber(final BaseView view) {
            super(view);
        }

        @Override
        public void onSuccess(Object data) {
            User user = (User) data;
            PolicyAcceptancePresenter.this.view.showUser(user);

        }
    }

    public class SaveConsentSubscriber extends ViewSubscriber {
        public SaveConsentSubscriber(final BaseView view) {
            super(view);
        }

        @Override
        public void onComplete() {
            PolicyAcceptancePresenter.this.view.hideLoading();

            // new Handler() binds to the calling thread's Looper, so onComplete must run on a
            // Looper thread. The 1000 ms delay keeps the screen visible briefly before goBack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PolicyAcceptancePresenter.this.view.goBack();
                }
            }, 1000L);
        }

        @Override
        public void onError(Throwable e) {
            // Base error handling runs first. The screen stays open, because goBack is called only
            // on completion.
            super.onError(e);
            PolicyAcceptancePresenter.this.view.hideLoading();
        }
    }
}
