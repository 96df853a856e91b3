/*
 * Shows one page of a four-page usage guide. The page index comes from the intent extra
 * intent_flag (default 0) and picks both the toolbar title and the guide image. The image comes
 * from IMAGE_ID_ARRAY when the default locale's country is "CN", and from the _en array for every
 * other country.
 */
package com.telrizo.control.model.q5sController.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.common.device.q5s.callback.GuildNavListener;
import com.telrizo.controlmoduel.manager.ActivityManager;
import app.base.common.util.PreferenceStore;

import com.telrizo.control.R;

import java.util.Locale;

/**
 * Q5s使用指南界面
 */
public class Q5sGuildActivity extends AppCompatActivity {
    public static final String TAG = Q5sGuildActivity.class.getSimpleName();
    public static final String INTENT_FLAG = "intent_flag";
    /**
     * The three arrays are parallel by page. index must be 0 to 3, or the lookups throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] TITLE_ID_ARRAY = {R.string.q5s_guide_line_title1, R.string.q5s_guide_line_title2, R.string.q5s_guide_line_title3, R.string.q5s_guide_line_title4};
    public static final int[] IMAGE_ID_ARRAY = {R.drawable.q5s_guide_line_01, R.drawable.q5s_guide_line_02, R.drawable.q5s_guide_line_03, R.drawable.q5s_guide_line_04};
    public static final int[] IMAGE_ID_ARRAY_EN = {R.drawable.q5s_guide_line_01_en, R.drawable.q5s_guide_line_02_en, R.drawable.q5s_guide_line_03_en, R.drawable.q5s_guide_line_04_en};
    public ImageView iv_guild;
    public int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation", true);
        setContentView(R.layout.q5s_activity_guild);
        ActivityManager.getInstance().addActivity(this);
        // Read before initToolbar and initViews because both index the arrays with it.
        index = getIntent().getIntExtra(INTENT_FLAG, 0);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.btn_toolbar_back_to_main);
        toolbar.setNavigationIcon(R.drawable.btn_nav_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new GuildNavListener(this));
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar_title);
        tv_toolbar.setText(getString(TITLE_ID_ARRAY[index]));
    }

    private void initViews() {
        iv_guild = (ImageView) findViewById(R.id.iv_guild);
        // The choice goes by country, not language, so Chinese text in another region still gets
        // the _en images.
        String country = Locale.getDefault().getCountry();
        if (country.equals("CN")) {
            // The guide picture is set as the view's background, not its image source.
            iv_guild.setBackgroundResource(IMAGE_ID_ARRAY[index]);
        } else {
            iv_guild.setBackgroundResource(IMAGE_ID_ARRAY_EN[index]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityManager.getInstance().removeActivity(this);
    }
}
