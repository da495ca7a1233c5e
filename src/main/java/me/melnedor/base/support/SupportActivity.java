/*
 * Lets the user write a message to support and send it. A tap on send checks the text and the
 * presenter's sending flag, then fetches the user through userModule. SupportRequestCallback sends
 * the ticket with that user's name, and SupportPresenter's subscriber reports back through the
 * SupportView methods here. Once the success dialog's button is tapped, the messageSent flag makes
 * the dialog listener leave the screen.
 */
package me.melnedor.base.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.cbre.boulevard.R;

/**
 * Simple activity that lets the user send a message to support.
 *
 */
public class SupportActivity extends AppCompatActivity implements SupportView, DialogInterface.OnClickListener, View.OnClickListener {
    public EditText messageInput;
    public Button sendButton;
    public SupportPresenter presenter;
    /**
     * Set only by showMessageSent; the dialog listener below leaves the screen only once it is
     * true.
     */
    public boolean messageSent;

    public static Intent createIntent(Context context) {
        return new Intent(context, SupportActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.support);
        setTitle(R.string.options_menu_help);
        sendButton = (Button) findViewById(R.id.support_send);
        sendButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(this);
        messageInput = (EditText) findViewById(R.id.support_text);

        AppHelpers.setPadding(messageInput, R.dimen.edittext_padding);

        presenter = new SupportPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The activity listens to both the send button and the cancel text, so the view id chooses
        // the action.
        switch (v.getId()) {
            case R.id.support_send:
                String imputText = messageInput.getText().toString();
                messageInput.setText(imputText);
                // ignore taps while a message is already being sent
                if (!presenter.sending) {
                    if (imputText.isEmpty()) {
                        presenter.view.showEmptyMessageError();
                    } else {
                        // Raised before the request starts so that repeated taps are dropped;
                        // SupportPresenter's subscriber lowers it on completion or error.
                        presenter.sending = true;
                        presenter.view.showLoading();
                        // The ticket needs the user's name, so it is sent only after the user has
                        // been fetched.
                        ActivaPlayer.domain.userModule.fetchUser(false, new SupportRequestCallback(presenter, imputText));
                    }
                }
                break;
            case R.id.cancel:
                this.finish();
                break;
        }
    }

    @Override public void showEmptyMessageError() {
        messageInput.setError(getString(R.string.support_text_error));
    }

    @Override public void showLoading() {
        AppHelpers.showProgress(this);
    }

    @Override public void hideLoading() {
        AppHelpers.hideProgress();
    }

    @Override public void showMessageSent() {
        messageSent = true;
        // Passing this as the listener sends the dialog's button tap to onClick(DialogInterface)
        // below.
        AppHelpers.showMessage(this, R.string.support_dialog_messages_ok, this);
    }

    @Override public void showUnexpectedError() {
        AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.unexpected_error);
    }

    @Override public void showClientError() {
        AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.client_error);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(messageSent) {
            onBackPressed();
        }
    }
}
