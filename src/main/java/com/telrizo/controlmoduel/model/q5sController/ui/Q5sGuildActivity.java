/*
 * Shows one of four guide pages. onCreate reads the page index from the "intent_flag" extra and
 * uses it to pick the toolbar title from titleResIds and the picture from imageResIds, and the
 * back arrow closes the activity.
 */
package com.telrizo.controlmoduel.model.q5sController.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseAppCompatActivity;


public class Q5sGuildActivity extends BaseAppCompatActivity {
    /**
     * Parallel to imageResIds: entry i of each array belongs to the same guide page, so both
     * arrays must keep the same length and order.
     */
    public static final int[] titleResIds = new int[]{
            R.string.q5s_guild_title_1, R.string.q5s_guild_title_2,
            R.string.q5s_guild_title_3, R.string.q5s_guild_title_4,
    };
    public static final int[] imageResIds = new int[]{
            R.drawable.q5s_guild_1, R.drawable.q5s_guild_2,
            R.drawable.q5s_guild_3, R.drawable.q5s_guild_4,
    };
    public int pageIndex = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_q5s_guild;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives page 0; a value outside 0 to 3 makes both array lookups below
        // throw.
        pageIndex = getIntent().getIntExtra("intent_flag", 0);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        // 当不设置标题，必须设置toolbar的标题为空字符串，否则TextView setText没用
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_toolbar);
        tvTitle.setText(getString(titleResIds[pageIndex]));
        ImageView iv = findViewById(R.id.iv_guild);
        iv.setBackgroundResource(imageResIds[pageIndex]);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
