package com.selviro.ai.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewFinder;
import androidx.core.content.ContextCompat;
import app.bridge3.ActionDispatcher;
import app.log.ImageDownloadTask;
import app.log.Logger2;
import app.log.ToastUtils;
import app.state.LogHelper;
import app.ui.binding.WebBinding;
import app.ui.listener.ImageLongClickListener;
import app.util.TextUtils2;
import app.util.WindowUtils;
import app.voice.dialog.ChatHistoryDialogFragment;
import app.voice.dialog.CommonDialogFragment;

import com.selviro.ai.R;
import com.selviro.ai.ui.base.BaseActivity;

import java.io.File;

/**
 * 网页展示页
 **/
public class WebActivity extends BaseActivity<WebBinding> {
    public String title;
    public boolean isDayAndNight;
    public final CommonDialogFragment permissionDialog = new CommonDialogFragment();
    /** The hint shown while a permission is being asked for. */
    public final app.voice.dialog.ChatHistoryDialogFragment infoDialog = new app.voice.dialog.ChatHistoryDialogFragment();
    public final ChatHistoryDialogFragment hintDialog = new ChatHistoryDialogFragment();

    public static final int DEFAULT_VALUE = 0;

    /**
     * Looks up each required view in turn. id is updated before each lookup, so the exception
     * names the first view that is missing.
     */
    @Override
    public final WebBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_web, null, false);
        int id = R.id.cl_title_bar;
        if (ViewFinder.findChildViewById(view, id) != null) {
            id = R.id.iv_back;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(view, id);
            if (backButton != null) {
                id = R.id.tv_title;
                TextView titleText = (TextView) ViewFinder.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.web_view;
                    WebView webView = (WebView) ViewFinder.findChildViewById(view, id);
                    if (webView != null) {
                        return new WebBinding((ConstraintLayout) view, backButton, titleText, webView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Reads title, theme flag and URL from the launching intent. A blank title keeps the layout's
     * default text; a blank URL returns before the background is set or anything loads.
     */
    @Override
    public final void initListener() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        isDayAndNight = intent.getBooleanExtra("is_day_and_night", false);
        if (!TextUtils2.isBlank(title)) {
            binding.titleText.setText(title);
        }
        String url = intent.getStringExtra("url");
        if (TextUtils2.isBlank(url)) {
            return;
        }
        LogHelper.logLine("URL = ", url, tag);
        // With is_day_and_night the background follows dark mode (black or white); without it the
        // background is always white.
        if (isDayAndNight) {
            binding.webView.setBackgroundColor(WindowUtils.isDarkMode(this)?Color.BLACK:Color.WHITE);
        } else {
            binding.webView.setBackgroundColor(Color.WHITE);
        }
        binding.webView.loadUrl(url);
    }

    @Override
    public final void initData() {
        binding.backButton.setOnClickListener(v -> onBackClick(v));
    }

    @Override
    public final void initView() {
        binding.webView.setWebChromeClient(new WebTitleChromeClient(this));
        binding.webView.setWebViewClient(new WebActivityViewClient(this));
        if (isDayAndNight) {
            binding.webView.setBackgroundColor(WindowUtils.isDarkMode(this)?Color.BLACK:Color.WHITE);
        } else {
            binding.webView.setBackgroundColor(Color.WHITE);
        }
        // No cache, so every load fetches again. File URLs may open, but they cannot read other
        // files or reach other origins.
        WebSettings settings = binding.webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        // Consumes only the key-down of Back while web history exists; otherwise it returns false
        // so the activity handles Back itself.
        binding.webView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                    return true;
                }
            }
            return false;
        });
        binding.webView.setOnLongClickListener(new ImageLongClickListener(this));
    }

    /**
     * Consumes long presses on images and image links only; other targets return false and keep
     * their default handling.
     */
    public final boolean onImageLongClick(View v) {
        WebView.HitTestResult hitTestResult = binding.webView.getHitTestResult();
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String url = hitTestResult.getExtra();
            Logger2.d(tag, "url " +url);
            // 0 means granted. On versions newer than Android 11 (API 30), saving goes ahead
            // without asking for the write permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                saveImage(url);
            } else {
                String prompt = getString(R.string.ysai_storage_permission_write_prompt);
                WebActivityStoragePermissionListener listener = new WebActivityStoragePermissionListener(this, url);
                // Showing an already added fragment throws, so repeated long presses leave the
                // open dialog as it is.
                if (!permissionDialog.isAdded()) {
                    permissionDialog.iconRes = 0;
                    permissionDialog.showCancel = true;
                    permissionDialog.title = getString(R.string.ysai_tip);
                    permissionDialog.message = prompt;
                    permissionDialog.listener = listener;
                    permissionDialog.show(getSupportFragmentManager(), tag);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Steps back through web history first and closes the screen only when no history is left.
     */
    public final void onBackClick(View v) {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    public final void saveImage(String url) {
        ActionDispatcher dispatcher = new ActionDispatcher(21, this);
        ImageDownloadTask task = new ImageDownloadTask(this, url, dispatcher);
        task.execute();
    }

    public final void onDownloadFinished(boolean isSuccess, File file) {
        Logger2.d(tag, "onDownloadFinished isSuccess " +
                isSuccess);
        if (isSuccess) {
            ToastUtils.showToast(this, getString(R.string.ysai_image_save_success_tip));
        }
    }
}
