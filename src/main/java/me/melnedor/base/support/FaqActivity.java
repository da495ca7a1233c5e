/*
 * Shows the FAQ layout with a thanks title that names the app; its help button opens
 * SupportActivity so the user can write to support.
 */
package me.melnedor.base.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.cbre.boulevard.R;

/**
 * Simple activity that shows the FAQs and invites the user to contact the developers.
 *
 */
public class FaqActivity extends AppCompatActivity {

    /**
     * Callers start this screen with this intent, which carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FaqActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.faq);
        // SupportActivity sets the same title string.
        setTitle(R.string.options_menu_help);

        ((TextView) findViewById(R.id.faq_thanks_title)).setText(String.format(
                getString(R.string.faq_thanks_title),
                getString(R.string.app_name)
        ));
        // This activity is not finished, so it stays on the back stack and backing out of support
        // returns here.
        findViewById(R.id.help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SupportActivity.createIntent(FaqActivity.this));
            }
        });
    }

}
