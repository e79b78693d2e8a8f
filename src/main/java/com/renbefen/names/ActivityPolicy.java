/*
 * Displays a web page in a WebView under a toolbar whose back arrow finishes the screen. The
 * screen first registers itself as the current remote screen, then reads the address from the
 * shared IConfig.
 */
package com.renbefen.names;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renbefen.names.utils.IConfig;

/**
 * Shows the privacy page at IConfig.PRIVACY_URL, which remote config may change.
 */
public class ActivityPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.label_policy));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        IConfig config = IConfig.getInstance();
        config.setRemoteScreen(getClass().getSimpleName());
        WebView webView = findViewById(R.id.web_view);
        // The address is read only once, in onCreate, so a changed value takes effect the next
        // time the screen opens.
        webView.loadUrl(config.PRIVACY_URL);
    }
}
