/*
 * Shows a given URL in a WebView with JavaScript enabled and file and content access disabled; a
 * back image closes the screen. For product links of one shop domain, it opens that shop's
 * installed app on its detail screen. After the user comes back, onResume finishes this activity.
 * Result code 12866 is set at creation, so the caller gets it however this activity ends.
 */
package com.telrizo.control;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class AdActivity extends AppCompatActivity implements View.OnClickListener {
    public WebView webView;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        setResult(12866);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        ImageView imageView = (ImageView)findViewById(R.id.iv_back);
        imageView.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
        if(webView.canGoBack()){

        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebViewClient webViewClient = new WebViewClient();
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
        // A null url skips this check. The lookup throws NameNotFoundException when the package is
        // absent, which sets has to false.
        if (url != null && url.contains("detail.tmall.com")){
            boolean has=true;
            try
            {
                getPackageManager().getApplicationInfo("com.taobao.taobao", 8192);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                has=false;
            }
            if (has){
                Intent intent2  = new Intent();
                intent2.setAction("Android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent2.setData(uri);
                intent2.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent2);
                // Tells onResume to finish this activity once the user comes back from the
                // external app.
                launchedDetail = true;
            }
        }
    }

    /**
     * Set on every pause, so onResume can tell a return from the first resume after creation.
     */
    public boolean paused = false;
    public boolean launchedDetail = false;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate sees paused as false and does nothing. A later one,
        // after the external app, closes this screen.
        if (paused){
            paused = false;
            if (launchedDetail){
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is blanked, its history is cleared and it is destroyed before
        // super.onDestroy runs. The field is nulled so a repeat call skips this block.
        if(webView != null){
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
