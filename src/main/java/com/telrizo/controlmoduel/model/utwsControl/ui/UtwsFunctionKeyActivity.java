/*
 * Shows a screen for one of six function-key layouts with a matching toolbar title, chosen by the
 * "index" intent extra. getLayoutId picks the layout and sets title. onCreate then reads title, so
 * getLayoutId must run before that line.
 */
package com.telrizo.controlmoduel.model.utwsControl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;

import navigation.NavBackListener;

/**
 * 设置功能键页面
 * */
public class UtwsFunctionKeyActivity extends BaseAppCompatActivity {

    /**
     * title stays null until getLayoutId assigns it.
     */
    public String title;
    @Override
    public final int getLayoutId() {
        Intent prevIntent = getIntent();
        // A missing extra defaults to 0. Indices 0-2 give the utws layouts and 3-5 the utws5
        // layouts, which reuse the same three titles, so 4 gives function_2's title. Any other
        // value, such as 6 or -1, falls back to index 0.
        int index=prevIntent.getIntExtra("index",0);
        if(index==0){
            title=getString(R.string.utws_btn_function_1);
            return R.layout.activity_utws_function_1;
        }else if(index==1){
            title=getString(R.string.utws_btn_function_2);
            return R.layout.activity_utws_function_2;
        }else if(index==2){
            title=getString(R.string.utws_btn_function_3);
            return R.layout.activity_utws_function_3;
        }else if(index==3){
            title=getString(R.string.utws_btn_function_1);
            return R.layout.activity_utws5_function_1;
        }else if(index==4){
            title=getString(R.string.utws_btn_function_2);
            return R.layout.activity_utws5_function_2;
        }else if(index==5){
            title=getString(R.string.utws_btn_function_3);
            return R.layout.activity_utws5_function_3;
        }else {
            title=getString(R.string.utws_btn_function_1);
            return R.layout.activity_utws_function_1;
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // The transition runs after super.finish, so this screen slides out to the right with no
        // enter animation for the screen below.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView titleText = findViewById(R.id.tv_toolbar);
        titleText.setText(title);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavBackListener(this));
        ImageView mControlImageView = findViewById(R.id.ib_control);
        // The control button from the shared toolbar layout is hidden on this screen.
        mControlImageView.setVisibility(View.GONE);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
