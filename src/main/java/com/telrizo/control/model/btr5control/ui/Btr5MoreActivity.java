/*
 * Shows the BTR5 "more" screen: a toolbar plus two rows, each opening a confirmation dialog, one
 * for restoring settings and one for closing the device. One MoreClickListener, built with this
 * activity, receives every click from the rows and from each dialog's cancel and ok buttons. A
 * MoreModel is built from a MoreMessageListener and the controller supplied by ServiceActivity.
 * The activity registers itself with the shared ActivityManager in onCreate, removes itself in
 * onDestroy, and reacts to two service message codes in handleMessageFromService.
 */
package com.telrizo.control.model.btr5control.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.common.app.device.btr5.handler.MoreClickListener;
import base.common.app.device.btr5.handler.MoreMessageListener;
import base.common.app.device.btr5.handler.NavigationClickListener;
import base.common.app.device.btr5.listener.MoreListener;
import base.common.app.device.btr5.model.MoreModel;
import com.telrizo.controlmoduel.manager.ActivityManager;
import base.common.app.util.PreferenceStore;
import base.common.app.util.ToastHelper;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;

/**
 * Btr5的更多选项页面的Activity
 *
 */
public class Btr5MoreActivity extends ServiceActivity {
    /**
     * Built by showRestoreDialog on first use and reused afterwards. It is null until then, which
     * dismissRestoreDialog checks.
     */
    public CommonDialog restoreDialog;
    public CommonDialog closeDeviceDialog;
    /**
     * Created in initModel at the end of onCreate, so it is null before onCreate runs.
     */
    public MoreModel model;
    /**
     * Read from the "setting" preferences key hideNavigation in onCreate. It is true when the key
     * is absent.
     */
    public boolean isHidden;

    /**
     * Field initializers run during construction, so both listeners already exist when onCreate
     * wires them to views and the model.
     */
    public View.OnClickListener mOnClickListener = new MoreClickListener(this);

    public MoreListener mListener = new MoreMessageListener(this);

    private void initModel() {
        model = new MoreModel(mListener, this.getController());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView and throws
        // otherwise, so this call has to stay first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ActivityManager.getInstance().addActivity(this);
        setContentView(2131492894);
        PreferenceStore preferenceStore = new PreferenceStore("setting");
        isHidden = preferenceStore.preferences.getBoolean("hideNavigation", true);
        // Views are wired before initModel creates the model.
        initToolbar();
        initViews();
        initModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        TextView centerText = findViewById(R.id.tv_center);
        centerText.setText(2131558576);
        toolbar.setNavigationIcon(2131230832);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    }

    private void initViews() {
        RelativeLayout clearSettingBtn = findViewById(R.id.clear_setting_btn);
        clearSettingBtn.setOnClickListener(mOnClickListener);
        RelativeLayout closeDeviceBtn = findViewById(R.id.close_device_btn);
        closeDeviceBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * The message text is set only when the dialog is first built; later calls show the same
     * instance. The source string has "EH3" replaced with "BTR5" before display.
     */
    public final void showRestoreDialog() {
        if (restoreDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
            builder.setStyle(2131624435);
            builder.setLayout(2131492904);
            builder.cancelable = true;
            // Both buttons use the same activity-wide listener as the row buttons, so one listener
            // receives row and dialog clicks alike.
            builder.setOnClickListener(R.id.tv_cancel, mOnClickListener);
            builder.setOnClickListener(R.id.tv_ok, mOnClickListener);
            builder.setGravity(Gravity.CENTER);
            restoreDialog = builder.build();
            TextView dialogMsg = (TextView) restoreDialog.getView(R.id.message);
            dialogMsg.setText(getString(2131558496).replace("EH3", "BTR5"));
        }
        restoreDialog.show();
    }

    @Override
    public void handleMessageFromService(Message msg) {
        // Code 262146 shows a toast and queues what=1 on mHandler 2000 ms later; what=1 is the
        // case here that finishes the activity. Other codes are ignored.
        switch (msg.what) {
            case 1:
                finish();
                break;
            case 262146:
                ToastHelper.getInstance().showToast(getString(2131558534));
                mHandler.sendEmptyMessageDelayed(1, 2000);
                break;
        }
    }

    /**
     * Built the same way as the restore dialog, with the same style, layout and buttons. Only the
     * message differs: a string with "?" appended, set once at build time.
     */
    public final void showCloseDeviceDialog() {
        if (closeDeviceDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
            builder.setStyle(2131624435);
            builder.setLayout(2131492904);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.tv_cancel, mOnClickListener);
            builder.setOnClickListener(R.id.tv_ok, mOnClickListener);
            builder.setGravity(Gravity.CENTER);
            closeDeviceDialog = builder.build();
            TextView dialogMsg = (TextView) closeDeviceDialog.getView(R.id.message);
            dialogMsg.setText(getString(2131558483) + "?");
        }
        closeDeviceDialog.show();
    }

    /**
     * The cached dialog is cancelled but kept for reuse. If it was never shown, this does nothing.
     */
    public final void dismissRestoreDialog() {
        if (restoreDialog != null) {
            restoreDialog.cancel();
        }
    }

    public final void dismissCloseDeviceDialog() {
        if (closeDeviceDialog != null) {
            closeDeviceDialog.cancel();
        }
    }

    /**
     * Fixed device-type code that ServiceActivity receives from this screen.
     */
    @Override
    public int getDeviceType() {
        return 4;
    }

}
