/*
 * Shows one web page in a WebView, using the URL, title and type packed into the intent by
 * createIntent. The page is configured and loaded in onStart, but only the first time, while the
 * view is still empty. For the gymkhana type it loads only after PermissionRequester reports that
 * permissions were granted. loadPage installs a chrome client that grants the page's permission
 * requests only to the same scheme and host as the loaded URL.
 */
package me.melnedor.base.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import me.melnedor.base.common.PermissionRequester;
import me.melnedor.cbre.boulevard.R;

public class WebviewActivity extends AppCompatActivity {

    public WebView webView;

    /**
     * Builds the only intent shape onStart reads. All three extras are expected, and type must not
     * be null.
     */
    public static Intent createIntent(Context context, String url, String title, String type) {

        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);

        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (WebView) findViewById(R.id.activitywebview);
    }


    @Override
    public void onStart() {

        super.onStart();

        // onStart runs every time the activity becomes visible. Once the WebView holds a URL,
        // returning here keeps the page from being set up and loaded again.
        if (webView.getUrl() != null) {
            return;
        }

        final String url = getIntent().getExtras().getString("url");
        final String title = getIntent().getExtras().getString("title");
        final String type = getIntent().getExtras().getString("type");

        setTitle(title);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);


        // Pages loaded from file URLs get no access to other file URLs or to other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);


        // type must not be null here. For gymkhana pages nothing loads until the permission
        // callback reports success, and on denial the WebView stays blank.
        if (type.equals("gymkhana")) {
            PermissionRequester permissionRequester = new PermissionRequester();

            permissionRequester.request(this, new PermissionRequester.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    loadPage(url);
                }

                @Override
                public void onPermissionDenied() {

                }
            });
        } else {
            loadPage(url);
        }

    }

    public void loadPage(final String url) {
        webView.loadUrl(url);


        // The chrome client is set right after loadUrl, on the main thread, so it is in place
        // before the page can raise permission requests.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri origin = request.getOrigin();
                    Uri allowed = Uri.parse(url);
                    // A request is granted only when the origin's scheme and host both equal the
                    // loaded URL's. The same host over http when https was loaded is denied, and
                    // ports are not compared.
                    if (origin != null && allowed.getHost() != null
                            && allowed.getHost().equals(origin.getHost())
                            && String.valueOf(allowed.getScheme()).equals(origin.getScheme())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });
    }
}
