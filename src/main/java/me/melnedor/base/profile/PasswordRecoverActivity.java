/*
 * Lets the user request a password recovery for an e-mail address, which can be prefilled from the
 * "email_key" intent extra. The activity is the view for PasswordRecoverPresenter. The reset
 * button passes the typed text to requestPasswordChange. The presenter answers through
 * invalid-email, not-found, progress and success callbacks. The success message uses this activity
 * as its dialog listener, and a dialog press closes the screen with RESULT_OK only once
 * presenter.succeeded is true. Cancel, back and up close it with RESULT_CANCELED.
 */
package me.melnedor.base.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

public class PasswordRecoverActivity extends AppCompatActivity implements View.OnClickListener,
        PasswordRecoverView, DialogInterface.OnClickListener {

    /**
     * Obtener el intent para invocar la actividad de recuperación
     * de contraseña.
     *
     * @param context
     *      Necesario para la creación del Intent.
     * @param usernameOrEmail
     *      Valor con el que rellenar el campo de e-mail.
     * @return Intent nuevo.
     */
    public static Intent createIntent(Context context, String usernameOrEmail) {

        // onCreate reads this extra back to prefill the e-mail field, so the key must match the
        // one used there.
        Intent i = new Intent(context, PasswordRecoverActivity.class);
        i.putExtra("email_key", usernameOrEmail);
        return i;
    }

    public PasswordRecoverPresenter presenter;

    public EditText emailInput;
    public Button resetButton;
    public TextView cancelButton;

    /* ***************************************************************************************
     *
     * 1. Implementación de la clase View
     *
     * ************************************************************************************* */

    @Override
    public void showEmailNotFound() {

        AppHelpers.showMessage((Activity) getActivityContext(), R.string.error_dialog_title,
                R.string.password_recover_notfound);
    }

    /**
     * Back, up and the cancel button all end here, so the caller gets RESULT_CANCELED in each of
     * those cases.
     */
    public void finishCancelled() {

        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showResetSuccess() {
        // This activity is handed over as the DialogInterface.OnClickListener, which routes a
        // dialog press to onClick(DialogInterface, int) below.
        AppHelpers.showMessage((Activity) getActivityContext(), R.string.password_recover_reseted, this);
    }

    @Override
    public void showInvalidEmail() {
        emailInput.setError(getString(R.string.login_expecting_valid_email));
    }

    @Override
    public void showClientError() {
        AppHelpers.showMessage((Activity) getActivityContext(), R.string.error_dialog_title, R.string.client_error);
    }

    @Override
    public void showProgress() {
        AppHelpers.showProgress(this);
    }

    @Override
    public void hideProgress() {
        AppHelpers.hideProgress();
    }

    @Override
    public void setEmail(String text) {
        emailInput.setText(text);
    }

    @Override
    public void load() {
        setContentView(R.layout.activity_password_reset);
        emailInput = (EditText) findViewById(R.id.email_reset);
        AppHelpers.setPadding(emailInput, R.dimen.edittext_padding);
        resetButton = (Button) findViewById(R.id.password_reset_button);
        resetButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.password_reset_button_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void clearEmailError() {
        emailInput.setError(null);
    }

    @Override
    public void onBackPressed() {

        finishCancelled();
    }

    @Override
    public void onClick(View v) {

        // Reset and cancel share this listener and are told apart by view id. Clicks from any
        // other id are ignored.
        switch (v.getId()) {

            case R.id.password_reset_button:

                // The text goes to the presenter as typed, and the presenter checks its format
                // with its e-mail pattern.
                String email = emailInput.getText().toString();
                presenter.requestPasswordChange(email);
                break;

            case R.id.password_reset_button_cancel:
                finishCancelled();
                break;
        }
    }

    /* ***************************************************************************************
     *
     * 2. Implementación Activity
     *
     * ************************************************************************************* */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new PasswordRecoverPresenter(this);
        // load must run before setEmail, because setEmail writes to emailInput, which load
        // assigns.
        presenter.view.load();

        // Obtener el usuario que le hemos proporcionado, si proporcionó.
        if (getIntent().hasExtra("email_key")) {
            // hasExtra returned true, so getExtras is not null at this point.
            String prefilledEmail = getIntent().getExtras().getString("email_key");
            presenter.view.setEmail(prefilledEmail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        emailInput = null;
        resetButton = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // ActionBar hacia arriba -> cerrar la actividad.
            case android.R.id.home:
                finishCancelled();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No hay menú para visualizar.
        return false;
    }

    @Override
    public void showUnexpectedError() {
        AppHelpers.showMessage((Activity) getActivityContext(), R.string.error_dialog_title,
                R.string.unexpected_error);
    }

    public Context getActivityContext() {
        return this;
    }

    /* ***************************************************************************************
     *
     * 3. Implementación de DialogInterface.OnClickListener
     *
     * ************************************************************************************* */

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The presenter sets succeeded only when the recovery request completes, so a press while
        // it is false leaves the screen open. Which button was pressed is not checked.
        if (presenter.succeeded) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
