/*
 * Lets the user type and confirm a new password. The activity is the view for
 * PasswordChangePresenter. onCreate creates the presenter and then calls load through it, which
 * inflates the layout and wires the buttons. A change-button click hands both field texts to
 * savePassword. The presenter reports back through the show and clear callbacks, the progress
 * calls, and finishWithSuccess. finishWithSuccess sets RESULT_OK, removes the
 * "force_password_change" preference and closes the screen. Back, up and cancel close the screen
 * without setting a result.
 */
package me.melnedor.base.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

/**
 * Controlador de la pantalla de cambio de contraseña.
 */
public class PasswordChangeActivity extends AppCompatActivity implements View.OnClickListener, PasswordChangeView {

    /**
     * Builds an explicit intent with no extras, since the screen needs no input to start.
     */
    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, PasswordChangeActivity.class);
        return i;
    }

    public PasswordChangePresenter presenter;
    /**
     * The input and button fields are null until load assigns them and are set back to null in
     * onDestroy.
     */
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button changeButton;
    public TextView cancelButton;

    /* ***************************************************************************************
     *
     * 1. Interfaz PasswordChangeView
     *
     * ************************************************************************************* */

    @Override
    public void showPasswordsMismatch() {
        confirmPasswordInput.setError(getString(R.string.login_passwords_differ));
    }

    @Override
    public void showPasswordTooShort() {
        // The 4 passed into the message is the same minimum that PasswordChangePresenter checks
        // with password1.length() < 4.
        newPasswordInput.setError(getString(R.string.login_expecting_at_least_n_chars, 4));
    }

    @Override
    public void clearPasswordError() {
        newPasswordInput.setError(null);
    }

    @Override
    public void showClientError() {
        // getActivityContext returns this activity, so the cast to Activity always succeeds.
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
    public void clearConfirmError() {
        confirmPasswordInput.setError(null);
    }

    @Override
    public void load() {
        // The view lookups below depend on this layout being inflated first, and onClick reads the
        // fields assigned here, so load must run before any click is handled.
        setContentView(R.layout.activity_password_change);
        newPasswordInput = (EditText) findViewById(R.id.password1);
        AppHelpers.setPadding(newPasswordInput, R.dimen.edittext_padding);
        confirmPasswordInput = (EditText) findViewById(R.id.password2);
        AppHelpers.setPadding(confirmPasswordInput, R.dimen.edittext_padding);
        changeButton = (Button) findViewById(R.id.password_change_button);
        changeButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        // Cancel closes the screen without calling setResult, unlike finishWithSuccess.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The raw text is passed on unchecked, because the length and equality checks live in the
        // presenter.
        String password1 = newPasswordInput.getText().toString();
        String password2 = confirmPasswordInput.getText().toString();

        presenter.savePassword(password1, password2);
    }


    /* ***************************************************************************************
     *
     * 2. Implementación de la Activity
     *
     * ************************************************************************************* */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new PasswordChangePresenter(this);
        // The presenter's view reference is this activity, so this call runs load on it.
        presenter.view.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        newPasswordInput = null;
        confirmPasswordInput = null;
        changeButton = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // ActionBar hacia arriba -> cerrar la actividad.
            case android.R.id.home:
                finish();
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
    public void finishWithSuccess() {
        // RESULT_OK lets the caller tell a completed change apart from cancel, back or up, which
        // finish without setting a result.
        setResult(RESULT_OK);

        // Quitar el flag de "tienes que cambiar el password".
        SharedPreferences.Editor editor = ActivaPlayer.domain.userModule.userPreferences.prefs.edit();
        // apply writes the removal asynchronously, so finish does not wait for the preference to
        // reach disk.
        editor.remove("force_password_change");
        editor.apply();

        finish();
    }

    @Override
    public void showUnexpectedError() {
        AppHelpers.showMessage((Activity) getActivityContext(), R.string.error_dialog_title,
                R.string.unexpected_error);
    }

    public Context getActivityContext() {
        return this;
    }

}
