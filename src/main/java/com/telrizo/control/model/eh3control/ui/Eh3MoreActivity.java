/*
 * Shows a "more" screen whose single restore row opens a confirmation dialog. One
 * RestoreClickListener, given this activity, handles the row and both dialog buttons, while a
 * RestoreModel is built with a RestoreCallbackImpl and the service controller. onCreate registers
 * the activity, sets the layout, then builds the toolbar, views and model in that order. The
 * dialog is created on first use and reused, and dismissDialog cancels it if it exists. Service
 * message codes 1 and 262146 finish the screen directly or after a connection-failure toast.
 */
package com.telrizo.control.model.eh3control.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.core.util.PreferenceStore;
import lib.common.core.util.ToastHelper;
import com.telrizo.controlmoduel.manager.ActivityManager;
import lib.common.core.feature.eh3.callback.RestoreCallback;
import lib.common.core.feature.eh3.model.RestoreModel;
import lib.common.core.feature.eh3.listener.BackClickListener;
import lib.common.core.feature.eh3.listener.RestoreCallbackImpl;
import lib.common.core.feature.eh3.listener.RestoreClickListener;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;

public class Eh3MoreActivity extends ServiceActivity {
    /**
     * Set in initModel; null until onCreate has run.
     */
    public RestoreModel model;
    public boolean isHidden;
    /**
     * Created at field initialization, before onCreate, and handed to RestoreModel in initModel.
     */
    public RestoreCallback mListener = new RestoreCallbackImpl(this);
    public CommonDialog restoreDialog;
    /**
     * This one listener instance is attached to the restore row and to both dialog buttons.
     */
    public View.OnClickListener mOnClickListener = new RestoreClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_eh3_more);
        isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation", true);
        initToolbar();
        initViews();
        initModel();
    }

    @Override
    public int getDeviceType() {
        return 3;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText(R.string.more);
        toolbar.setNavigationIcon(R.drawable.nav_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    private void initViews() {
        RelativeLayout rl_restore = (RelativeLayout) findViewById(R.id.restore);
        rl_restore.setOnClickListener(mOnClickListener);
    }

    private void initModel() {
        // The model receives the callback and the controller from getController() once, at
        // creation.
        model = new RestoreModel(mListener, getController());
    }


    /**
     * The dialog and its value text are set up only on the first call; later calls just show the
     * same dialog again.
     */
    public final void showRestoreDialog() {
        if (restoreDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setStyle(R.style.default_dialog_style);
            builder.setLayout(R.layout.dialog_action);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.btn_ok, mOnClickListener);
            builder.setOnClickListener(R.id.btn_cancel, mOnClickListener);
            builder.setGravity(Gravity.CENTER);

            restoreDialog = builder.build();
            TextView value = (TextView) restoreDialog.getView(R.id.value);
            value.setText(getString(R.string.more_restore_value));
        }
        restoreDialog.show();
    }


    /**
     * Does nothing if the dialog was never built.
     */
    public final void dismissDialog() {
        if (restoreDialog != null) {
            restoreDialog.cancel();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void handleMessageFromService(Message msg) {
        // Only codes 1 and 262146 are acted on; every other message is ignored.
        switch (msg.what) {
            case 1:
                finish();
                break;
            case 262146:
                ToastHelper.getInstance().show(getString(R.string.connect_fail));
                // finish after 2s via message 1
                mHandler.sendEmptyMessageDelayed(1, 2000);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }
}
