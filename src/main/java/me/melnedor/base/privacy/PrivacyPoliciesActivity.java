/*
 * Shows the privacy policy page inside a WebView with JavaScript enabled; the URL comes from the
 * app domain module. The page is loaded in onStart, so it reloads each time the activity returns
 * to the foreground.
 */
package me.melnedor.base.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.cbre.boulevard.R;

public class PrivacyPoliciesActivity extends AppCompatActivity {

    public WebView webView;

    public static Intent createIntent(final Context context) {
        return new Intent(context, PrivacyPoliciesActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policies);

        ActivaPlayer.domain.appModule.getPrivacyPolicyUrl().toString();

        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void onStart() {
        super.onStart();

        String url = ActivaPlayer.domain.appModule.getPrivacyPolicyUrl().toString();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
    }
}
