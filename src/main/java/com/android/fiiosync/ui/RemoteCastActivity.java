/*
 * Drives a remote-control screen for a networked audio device. onCreate sets up the window, wires
 * the buttons to this activity as click or touch listener, checks the network and, given an
 * "extra_target_ip" intent extra, creates a RemoteSession and posts a ConnectTask to the main
 * looper. onClick and onTouch forward key codes or commands to the session, and the actions that
 * use the session do nothing while remoteSession is null. The session reports back through
 * showLoading, hideLoading and onConnectError, which share the single loadingDialog field, and
 * onDestroy detaches the callback and releases the device.
 */
package com.android.fiiosync.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.fiiosync.R;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import callback.ConnectionCallback;
import dialog.LoadingDialog;
import dialog.MessageDialog;
import model.RemoteInfo;
import network.NetworkUtils;
import remote.DeviceSelectListener;
import remote.DismissDialogTask;
import remote.RemoteDevice;
import remote.RetryClickListener;
import session.RemoteSession;
import task.ConnectTask;

/**
 * Acts as its own click, touch and connection listener, so one instance receives every UI event it
 * wires and every callback from the session.
 */
public class RemoteCastActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener, ConnectionCallback {

    public TextView titleView;

    public TextView volumeView;
    public ImageView disconnectedIcon;

    public ImageButton gainButton;

    public static final int ZERO = 0;

    /**
     * Bound to the main looper, so the ConnectTask posted in onCreate runs on the UI thread only
     * after onCreate has returned.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Icons for the input modes; the first and seventh entries share the same icon
    public int[] inputIcons = new int[]{
            R.drawable.icon_android_white,
            R.drawable.icon_fiiomusic_white,
            R.drawable.icon_airplay_white,
            R.drawable.icon_usb_white,
            R.drawable.icon_blue_white,
            R.drawable.icon_coax_white,
            R.drawable.icon_android_white,
            R.drawable.icon_opt_white
    };

    /**
     * Null whenever no loading dialog exists. showLoading creates it lazily, and hideLoading and
     * onConnectError cancel it and reset it to null, so the next showLoading builds a fresh one.
     */
    public LoadingDialog loadingDialog;

    public TextView subtitleView;

    /**
     * Stays null when onCreate finds no network or no local IP address, and each method that uses
     * it checks for null first.
     */
    public RemoteSession remoteSession;

    @Override
    public final void onConnectError() {
        // The loading dialog is cancelled and dropped before the error dialog appears, so the two
        // are not shown together and a later showLoading starts from null.
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.cancel();
            this.loadingDialog = null;
        }
        // The message asks the user to connect again. RetryClickListener is handed this activity
        // and ZERO.
        new MessageDialog().show(this, "连接出错，请重新连接", new RetryClickListener(this, ZERO));
        // runOnUiThread runs the change at once on the UI thread and otherwise queues it, so this
        // callback can arrive from any thread.
        runOnUiThread(() -> disconnectedIcon.setVisibility(View.VISIBLE));
    }

    @Override
    public final void showLoading() {
        // A dialog is built only once per show/hide cycle. A repeated showLoading while one exists
        // re-shows it and restarts the animation.
        if (this.loadingDialog == null) {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder<>(this);
            // Set on the builder before construction. The dialog is then closed from code, in
            // hideLoading or onConnectError.
            builder.cancelable = false;
            View inflate = LayoutInflater.from(builder.context).inflate(
                    R.layout.sync_dialog_loading, null);
            // Fails fast with IllegalArgumentException if inflation yields no view, rather than
            // building a dialog without content.
            if (inflate == null) {
                throw new IllegalArgumentException("CommonDialog DialogBuilder can not inflate view!");
            }
            builder.contentView = inflate;
            builder.loadAnimation = AnimationUtils.loadAnimation(builder.context,
                    R.anim.sync_load_animation);
            // A themeRes of -1 selects the constructor without a theme. Any other value is passed
            // on as the dialog theme.
            this.loadingDialog = builder.themeRes != -1 ? new LoadingDialog(builder, builder.themeRes) : new LoadingDialog(builder);
        }
        this.loadingDialog.show();
        LoadingDialog dialog = this.loadingDialog;
        int ivLoading = R.id.iv_loading;
        // The animation starts only after show() and only when the builder supplied one. It runs
        // on the iv_loading view inside the inflated layout.
        if (dialog.animation != null) {
            dialog.contentView.findViewById(ivLoading).startAnimation(dialog.animation);
        }
    }

    @Override
    public void onClick(View view) {
        Objects.toString(view);
        List list =
                null;
        // Dispatches on the clicked view's id. An id that matches no branch does nothing.
        int id1 = view.getId();
        // For gain and mode, the picker dialog opens only when the option list is non-empty. With
        // an empty list the click has no visible effect.
        if (id1 == R.id.ib_gain) {
            RemoteSession remoteSession = this.remoteSession;
            if (remoteSession != null) {
                if (remoteSession.isConnected()) {
                    RemoteInfo remoteInfo = remoteSession.device.remoteInfo;

                    list = Collections.emptyList();
                } else {
                    list = Collections.emptyList();
                }
                RemoteSession remoteSession2 = this.remoteSession;
                if (list != null && !list.isEmpty()) {
                    if (remoteSession2.isConnected()) {
                        RemoteInfo remoteInfo2 = remoteSession2.device.remoteInfo;
                    }
                    DevicePickerDialog devicePickerDialog = new DevicePickerDialog();
                    // The selection listener gets the same list and the picker dialog. No icon
                    // array is passed here.
                    devicePickerDialog.show(this, list, null, new DeviceSelectListener(this, list, devicePickerDialog));
                }
            }
        } else if (id1 == R.id.ib_mode) {
            RemoteSession remoteSession3 = this.remoteSession;
            if (remoteSession3 != null) {
                if (remoteSession3.isConnected()) {
                    RemoteInfo remoteInfo3 = remoteSession3.device.remoteInfo;

                    list = Collections.emptyList();
                } else {
                    list = Collections.emptyList();
                }
                RemoteSession remoteSession4 = this.remoteSession;
                if (list != null && !list.isEmpty()) {
                    if (remoteSession4.isConnected()) {
                        remoteSession4.device.remoteInfo.getClass();

                    }
                    DevicePickerDialog devicePickerDialog2 = new DevicePickerDialog();
                    // The mode picker is given inputIcons as its icon array, where the gain picker
                    // passes null.
                    devicePickerDialog2.show(this, list, this.inputIcons, new ModePickerListener(this, devicePickerDialog2));
                }
            }
        } else if (id1 == R.id.ib_roon) {
            RemoteSession remoteSession5 = this.remoteSession;
            if (remoteSession5 != null) {
                // Sends command 6 through the session without checking isConnected, unlike the
                // transport buttons below.
                remoteSession5.sendCommand(6);
            }
        } else if (id1 == R.id.rl_prev) {
            RemoteSession remoteSession6 = this.remoteSession;
            // The previous, play, next and power buttons each forward a standard Android key code
            // to the device, and only while the session reports a connection.
            if (remoteSession6 != null && remoteSession6.isConnected()) {
                remoteSession6.device.sendKeyCode(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        } else if (id1 == R.id.rl_play) {
            RemoteSession remoteSession7 = this.remoteSession;
            if (remoteSession7 != null && remoteSession7.isConnected()) {
                remoteSession7.device.sendKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }
        } else if (id1 == R.id.rl_next) {
            RemoteSession remoteSession8 = this.remoteSession;
            if (remoteSession8 != null && remoteSession8.isConnected()) {
                remoteSession8.device.sendKeyCode(KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        } else if (id1 == R.id.ib_power) {
            RemoteSession remoteSession9 = this.remoteSession;
            if (remoteSession9 != null && remoteSession9.isConnected()) {
                remoteSession9.device.sendKeyCode(KeyEvent.KEYCODE_POWER);
            }
        } else if (id1 == R.id.rl_enter) {
            RemoteSession remoteSession10 = this.remoteSession;
            if (remoteSession10 != null && remoteSession10.isConnected()) {
                remoteSession10.device.remoteInfo.getClass();
            }
        } else if (id1 == R.id.iv_back) {
            // Finishing the activity leads to onDestroy, which releases the device.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Portrait is locked on every API level except API 26.
        final int i = Build.VERSION_CODES.O;
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT != i) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // requestFeature must run before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_remote_cast);
        final SharedPreferences pref = getSharedPreferences("setting", Context.MODE_PRIVATE);
        pref.edit();
        // Read from the private "setting" preferences. When the key is absent it defaults to
        // false, giving the layout with both bars visible.
        final boolean hideNavigation = pref.getBoolean("hideNavigation", false);

        final Window window = this.getWindow();

        // A translucent flag left set would override the bar colors below.
        window.clearFlags(hideNavigation ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION : WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without hideNavigation, content is only laid out under the status bar and both bars
        // stay visible.
        window.getDecorView().setSystemUiVisibility(hideNavigation ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.setNavigationBarColor(Color.BLACK);
        // The two bar colors need this flag to take effect. The status bar becomes fully
        // transparent and the navigation bar opaque black.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        this.getResources().getDisplayMetrics();

        this.titleView = this.findViewById(R.id.tv_title);
        this.subtitleView = this.findViewById(R.id.tv_subtitle);
        this.volumeView = this.findViewById(R.id.tv_volume);

        final ImageView backButton = this.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        final ImageView rect_mode_iv = this.findViewById(R.id.iv_rect_mode);
        final TextView rect_mode_tv = this.findViewById(R.id.tv_rect_mode);

        // Hidden here until onConnectError makes it visible.
        disconnectedIcon = this.findViewById(R.id.iv_disconnected);
        disconnectedIcon.setVisibility(View.GONE);

        {
            final ImageButton powerButton = (this.findViewById(R.id.ib_power));
            this.gainButton = this.findViewById(R.id.ib_gain);

            final ImageButton roonButon = this.findViewById(R.id.ib_roon);
            final ImageButton modeButton = this.findViewById(R.id.ib_mode);
            {
                powerButton.setOnClickListener(this);
                this.gainButton.setOnClickListener(this);

                roonButon.setOnClickListener(this);
                modeButton.setOnClickListener(this);
            }

            final TextView gainValue = this.findViewById(R.id.tv_gain);

            final ImageButton volumeUpButton = this.findViewById(R.id.ib_volume_up);
            final ImageButton volumeDownButton = this.findViewById(R.id.ib_volume_down);
            // Touch listeners are used rather than click listeners, so both the press and the
            // release of a volume key reach onTouch and are forwarded.
            volumeUpButton.setOnTouchListener(this);
            volumeDownButton.setOnTouchListener(this);

            RelativeLayout rlPrev = this.findViewById(R.id.rl_prev);
            RelativeLayout rlNext = this.findViewById(R.id.rl_next);
            RelativeLayout rlPlay = this.findViewById(R.id.rl_play);

            RelativeLayout rlEnter = this.findViewById(R.id.rl_enter);

            {

                rlPrev.setOnClickListener(this);
                rlNext.setOnClickListener(this);
                rlPlay.setOnClickListener(this);

                rlEnter.setOnClickListener(this);
            }
        }
        // With no network, or an empty local IP address, only a toast is shown and remoteSession
        // stays null, so the controls that use the session stay inert.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "请先连接网路！！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(NetworkUtils.getIpAddress())) {
            Toast.makeText(this, "请先设置网络！！", Toast.LENGTH_SHORT).show();
        } else {
            this.remoteSession = new RemoteSession(this);
            // Without the extra_target_ip extra, the session is created but no connection is
            // attempted.
            String stringExtra = getIntent().getStringExtra("extra_target_ip");
            if (stringExtra != null) {
                RemoteSession remoteSession = this.remoteSession;
                if (remoteSession.isConnected()) {
                    // The activity becomes the device callback here only if the session already
                    // reports a connection.
                    remoteSession.device.callback = this;
                }
                // Posted rather than run directly, so it starts after onCreate finishes.
                // ConnectTask gets this activity, the value 2 and the target address.
                this.mainHandler.post(new ConnectTask(this, 2, stringExtra));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RemoteSession remoteSession = this.remoteSession;
        if (remoteSession != null) {
            // When connected, the callback is cleared before the device is released, so later
            // device events no longer reach this activity.
            if (remoteSession.isConnected()) {
                remoteSession.device.callback = null;
            }
            this.remoteSession.device.release();
        }
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning false here and below leaves the event unconsumed, so the button still runs its
        // own touch handling, such as its pressed state.
        if (this.remoteSession == null) {
            return false;
        }
        int id1 = view.getId();
        if (id1 == R.id.ib_volume_up) {
            // The raw action is forwarded, so one tap sends ACTION_DOWN and then ACTION_UP, and
            // any ACTION_MOVE events during a hold are passed on as well.
            this.remoteSession.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP, event.getAction());
        } else if (id1 == R.id.ib_volume_down) {
            this.remoteSession.sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN, event.getAction());
        }
        return false;
    }

    @Override
    public final void hideLoading() {
        // The same cancel-and-null step as in onConnectError, so a later showLoading builds a new
        // dialog.
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.cancel();
            this.loadingDialog = null;
        }
        // Then queues DismissDialogTask, built with this activity and ZERO, on the UI thread.
        runOnUiThread(new DismissDialogTask(this, ZERO));
    }

}
