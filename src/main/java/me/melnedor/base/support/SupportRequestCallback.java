package me.melnedor.base.support;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.interactor.user.SendSupportTicket;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.module.UserModule;

import me.melnedor.base.ActivaPlayer;

/**
 * This class is invoked whenever the app retrieves the user data from the api.
 * If the retrieval is successful, it attempts to send the message to the backend with this data.
 */
public class SupportRequestCallback extends EmptySingleObserver<User> {

    public final SupportPresenter presenter;
    public final String message;

    public SupportRequestCallback(SupportPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void onSuccess(User value) {
        sendMessage(value);
    }

    private void sendMessage(User user) {
        UserModule userModule = ActivaPlayer.domain.userModule;
        // The requestCallback argument is null. SupportSubscriber's constructor does not use it.
        SupportPresenter.SupportSubscriber subscriber = presenter.new SupportSubscriber(presenter.view, null);
        // Only the user's name and the message text go into the ticket.
        SendSupportTicket useCase = new SendSupportTicket(user.name, message, userModule.accountRepository, userModule.scheduler, userModule.executor);
        useCase.execute(subscriber);
    }
}
