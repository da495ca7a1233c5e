package me.melnedor.base.profile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zenrezo.core.domain.interactor.user.RecoverPassword;
import com.zenrezo.core.domain.module.UserModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

/**
 * Validates the email format and runs RecoverPassword. busy blocks repeated requests, and
 * succeeded tells the view that the reset went through.
 */
public class PasswordRecoverPresenter {

    public static final Matcher emailMatcher =
            Pattern.compile("^[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,4}$", Pattern.CASE_INSENSITIVE)
                    .matcher("");

    public PasswordRecoverView view;
    public boolean busy;
    public boolean succeeded;

    public PasswordRecoverPresenter(PasswordRecoverView view) {
        this.view = view;
        busy = false;
        succeeded = false;
    }

    public void requestPasswordChange(String email) {

        // Si ya nos están procesando, ignorar: se ha puesto un "busy"
        // mientras se realiza la operación. AKA Doble click en el botón
        // no va a hacer otra petición.
        if (busy) {
            return;
        } else {
            busy = true;
        }

        // BANDERA
        boolean isDataValid = true;

        // *******************************************************************************
        //
        // 1. Validación del formato del e-mail.
        //
        // *******************************************************************************
        emailMatcher.reset(email);
        // matches() tests the whole input, so an empty string is rejected.
        if (!emailMatcher.matches()) {
            view.showInvalidEmail();
            isDataValid = false;
        } else {
            // Limpiarle el campo de email (error) en caso de
            // que se hubiera puesto con la validación anterior.
            view.clearEmailError();
        }

        // Si NO tenemos datos válidos, terminar la operación,
        // volviendo a poner en false la banderita del "busy".
        if (!isDataValid) {
            // Cleared so that the user can correct the address and try again.
            busy = false;
            return;
        }

        // Los datos son válidos: llamar la acción.
        if (isDataValid) {

            // Mostrar diálogo de "procesando", para que no interactúe el
            // usuario.
            view.showProgress();

            // Operaciones
            UserModule usrModule = ActivaPlayer.domain.userModule;
            PasswordRecoverSubscriber subscriber = new PasswordRecoverSubscriber(view);
            new RecoverPassword(
                    email,
                    usrModule.accountRepository,
                    usrModule.scheduler,
                    usrModule.executor
            ).execute(subscriber);
        }
    }

    private class PasswordRecoverSubscriber extends ViewSubscriber {

        public PasswordRecoverSubscriber(BaseView view) {
            super(view);
        }

        @Override
        public void onError(Throwable e) {
            // busy and progress are cleared before delegating to the base error handling.
            busy = false;
            PasswordRecoverPresenter.this.view.hideProgress();

            super.onError(e);
        }

        @Override
        public void handleError() {
            // Overrides the base error handling to report the address as not found.
            PasswordRecoverPresenter.this.view.showEmailNotFound();
        }

        @Override
        public void onComplete() {
            PasswordRecoverPresenter.this.view.hideProgress();
            busy = false;
            // succeeded is only set after the dialog call, and is never reset to false, so it
            // stays true for the rest of this presenter's life.
            PasswordRecoverPresenter.this.view.showResetSuccess();
            // Mostramos el diálogo de "hemos reseteado pw" y, cuando
            // el usuario se salga, volvemos a la pantalla de atrás.
            succeeded = true;
        }
    }
}
