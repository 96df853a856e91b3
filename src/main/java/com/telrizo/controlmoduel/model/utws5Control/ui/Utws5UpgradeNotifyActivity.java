/*
 * Shows an upgrade notice whose image and message depend on the "deviceType" extra, which defaults
 * to 13. Type 13 shows the img_utws5_upgrade_notify image with the layout's own text. Types 19 and
 * 23 show the FW5 image and the OTA start text, and any other type keeps the layout's defaults.
 * The toolbar's back arrow goes to NavBackListener and the OK button to ButtonClickAction.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import clickaction.ButtonClickAction;
import navigation.NavBackListener;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

public class Utws5UpgradeNotifyActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_TYPE = 0;

    public TextView messageText;
    public int deviceType;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws5_upgrade_notify;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceType = getIntent().getIntExtra("deviceType", 13);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        TextView toolBarTitle = (TextView) findViewById(R.id.tv_toolbar);
        toolBarTitle.setText(getString(R.string.utws5_uprade_notify));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        // The empty title leaves the tv_toolbar text view as the only visible title once the
        // toolbar becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavBackListener(this));
        messageText = findViewById(R.id.tv_utws5);
        ImageView image = findViewById(R.id.iv_utws5);
        if (deviceType == 13) {
            image.setImageResource(R.drawable.img_utws5_upgrade_notify);//设置图片
        } else if (deviceType == 19 || deviceType == 23) {
            image.setImageResource(R.drawable.img_fw5_notify);
            messageText.setText(getString(R.string.fw5_ota_start_notification));
        }
        Button buttonOk = findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new ButtonClickAction(20, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

}
