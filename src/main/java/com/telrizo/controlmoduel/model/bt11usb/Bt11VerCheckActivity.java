/*
 * A routing screen: it asks the device for its firmware version over USB and opens one of three
 * control activities depending on the answer. bindListeners starts the query, and the results
 * arrive through two LiveData fields observed in onCreate. A failed command result, or no version
 * within ten seconds, shows a timeout toast and closes the screen.
 */
package com.telrizo.controlmoduel.model.bt11usb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.base.BaseUsbControlActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_after_109.activity.Bt11Usb110Activity;
import com.telrizo.controlmoduel.model.bt11usb.v_after_111.activity.Bt11Usb111Activity;

import java.util.ArrayList;

// 查询版本号，根据版本跳转到对应的界面
public class Bt11VerCheckActivity extends BaseUsbControlActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Matching is exact string equality, so "1.0.10" is in neither list and goes to
     * Bt11Usb111Activity.
     */
    public ArrayList<String> v109Versions;
    public ArrayList<String> v110Versions;
    public bt11usbviewmodel.VersionViewModel versionViewModel;
    public Handler handler3 = new Handler();
    /**
     * Set by the timeout runnable so that its toast-and-finish runs at most once.
     */
    public boolean timeoutHandled = false;
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // If the screen is already closing, for example after routing, the timeout does
            // nothing.
            if (!isFinishing() && !timeoutHandled) {
                timeoutHandled = true;
                runOnUiThread(() -> android.widget.Toast.makeText(Bt11VerCheckActivity.this, com.telrizo.controlmoduel.R.string.modelsB_version_timeout, android.widget.Toast.LENGTH_SHORT).show());
                Bt11VerCheckActivity.this.finish();
            }
        }
    };


    public Bt11VerCheckActivity() {
        v109Versions = new ArrayList<>();
        v109Versions.add("1.0.4");
        v109Versions.add("1.0.5");
        v109Versions.add("1.0.6");
        v109Versions.add("1.0.7");
        v109Versions.add("1.0.8");
        v109Versions.add("1.0.9");

        v110Versions = new ArrayList<>();
        v110Versions.add("1.0.101");
        v110Versions.add("1.0.100");

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ten-second timeout (10000 ms) is scheduled before the observers are attached, so it
        // also covers a query that never answers.
        handler3.postDelayed(timeoutRunnable, 10000L);
        versionViewModel = new ViewModelProvider(this).get(bt11usbviewmodel.VersionViewModel.class);
        versionViewModel.commandResult.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer isSuccess) {
                // A positive result means the command went through, and only the loading dialog is
                // closed. Zero or a negative value shows the timeout toast and closes the screen.
                if (isSuccess > 0) {
                    runOnUiThread(Bt11VerCheckActivity.this::dismissLoadingDialog);
                } else {
                    runOnUiThread(() -> {
                        android.widget.Toast.makeText(Bt11VerCheckActivity.this, com.telrizo.controlmoduel.R.string.modelsB_version_timeout, android.widget.Toast.LENGTH_SHORT).show();
                        finish();
                    });
                }
            }
        });
        versionViewModel.versionData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                // Cancelling the timeout here stops it from closing the screen after a version has
                // been received.
                handler3.removeCallbacks(timeoutRunnable); // 成功就取消超时
                Intent intent;
                if (v109Versions.contains(str)) {
                    intent = new Intent(Bt11VerCheckActivity.this, Bt11UsbActivity.class);
                } else if (v110Versions.contains(str)) {
                    intent = new Intent(Bt11VerCheckActivity.this, Bt11Usb110Activity.class);
                    // Only versions 1.0.100 and 1.0.101 reach Bt11Usb110Activity, and they are the
                    // only ones sent with forceUpgrade.
                    intent.putExtra("forceUpgrade", true);
                } else {
                    intent = new Intent(Bt11VerCheckActivity.this, Bt11Usb111Activity.class);
                }
                intent.putExtra("version", str);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The routing screen closes itself, so going back from the target does not return
                // here.
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callback here stops a pending timeout from running on a destroyed activity.
        handler3.removeCallbacks(timeoutRunnable); // 防止泄露
    }

    @Override
    public final void getLayoutId() {

    }

    @Override
    public final void bindListeners() {
        // The query uses the base class's usbManager and usbDevice; its answers come back through
        // the LiveData observers registered in onCreate.
        versionViewModel.query(usbManager, usbDevice);
    }
}
