/*
 * Gives every view-binding screen a shared lifecycle. onCreate registers the activity in
 * Defaults.activities, requests portrait, and sets the binding from createBinding as the content.
 * It then styles the window and status bar and runs initView, initListener and initData in that
 * order; onDestroy removes the activity again. One non-cancelable loading dialog is shown and
 * hidden through showLoading and hideLoading, and isResumed follows onResume and onPause. Every
 * click handler here finishes the activity unless a subclass overrides it, and the base context is
 * always wrapped by DeviceUtils.wrapContext.
 */
package com.selviro.ai.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import app.state.Defaults;


import app.util.DeviceUtils;
import app.util.WindowUtils;



import androidx.viewbinding.ViewBinding;

import app.log.Logger2;

import app.voice.dialog.LoadingDialogFragment;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * Simple name of the concrete subclass; used as the log tag and as the fragment tag of the
     * loading dialog.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Assigned in onCreate before any init hook runs, so initView, initListener and initData can
     * use it; null before onCreate.
     */
    public T binding;
    /**
     * True between onResume and onPause; starts false.
     */
    public boolean isResumed;
    /** The wait dialog of showLoading/hideLoading, for screens without one of their own. */
    public final LoadingDialogFragment progressDialog = new LoadingDialogFragment();


    /**
     * Called once from onCreate before setContentView, so it must inflate its own layout rather
     * than look views up in the activity.
     */
    public abstract T createBinding();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();


    /**
     * Default target for layout click handlers: it closes the screen, as does each on...Click
     * method below until a subclass overrides it.
     */
    public void onCloseClick(View view) {
        finish();
    }

    public void onDismissClick(View view) {
        finish();
    }

    public void onCancelClick(View view) {
        finish();
    }

    public void onRetryClick(View view) {
        finish();
    }


    public void onBackClick(View view) {
        finish();
    }

    public void onNextClick(View view) {
        finish();
    }

    public void onSaveClick(View view) {
        finish();
    }

    public void onShareClick(View view) {
        finish();
    }

    public void onRefreshClick(View view) {
        finish();
    }

    public void onSettingsClick(View view) {
        finish();
    }

    public void onConcludeClick(View view) {
        finish();
    }


    public void onOpenClick(View view) {
        finish();
    }

    public void onSkipClick(View view) {
        finish();
    }

    public void onConfirmClick(View view) {
        finish();
    }

    public void onEditClick(View view) {
        finish();
    }

    public void onEscapeClick(View view) {
        finish();
    }

    public void onMoreClick(View view) {
        finish();
    }

    public void onDeleteClick(View view) {
        finish();
    }

    public void onSignOffClick(View view) {
        finish();
    }

    public void onSubmitClick(View view) {
        finish();
    }

    public void onHomeClick(View view) {
        finish();
    }

    public void onAddClick(View view) {
        finish();
    }

    public void onSelectClick(View view) {
        finish();
    }

    public void onLinkClick(View view) {
        finish();
    }

    public void onPlayClick(View view) {
        finish();
    }

    public void onStopClick(View view) {
        finish();
    }

    public void onHelpClick(View view) {
        finish();
    }


    /**
     * The isAdded check stops repeated calls from adding the same fragment twice, and
     * setCancelable(false) keeps back presses and outside taps from dismissing it.
     */
    public void showLoading() {
        if (!progressDialog.isAdded()) {
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), tag);
        }
    }

    /**
     * Does nothing when the dialog is not added, so calling it without a prior showLoading has no
     * effect.
     */
    public void hideLoading() {
        if (progressDialog.isAdded()) {
            progressDialog.dismissSafely();
        }
    }

    /**
     * Alias of hideLoading.
     */
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the content is built and removed again in onDestroy.
        Defaults.activities.add(this);

        try {
            // If the platform rejects the request with IllegalStateException, only a warning is
            // logged and creation continues without the orientation lock.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            Logger2.warn(tag, "setRequestedOrientation exception");
        }

        // The binding must exist before setContentView and before the init hooks run.
        binding = createBinding();
        setContentView(binding.getRoot());

        WindowUtils.configureWindow(getWindow());

        // Light status bar icons unless the UI is in dark mode
        Window window = getWindow();
        // True in light mode; passing true selects the light status-bar appearance, which draws
        // the icons dark.
        boolean lightStatusBars = !WindowUtils.isDarkMode(this);
        if (window != null) {
            View decorView = window.getDecorView();
            // WindowInsetsControllerCompat uses the platform insets controller on API 30 and up
            // and the legacy system UI flags before that.
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(lightStatusBars);
        }

        // The hooks run in this fixed order after the window is ready, so listeners are attached
        // before initData runs.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Defaults.activities.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }


    /**
     * Final, so every subclass gets the wrapped context; it is in place before onCreate, so
     * resources loaded there come through it.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DeviceUtils.wrapContext(newBase));
    }

}
