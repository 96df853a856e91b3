/*
 * A filter choice row made of a title, a filter-type image and a check-mark image, inflated and
 * attached to this RelativeLayout. initView runs from every constructor and caches the three
 * children in public fields. setChecked, setFilterImage and setTitle write straight to those
 * fields, so the layout must contain all three IDs or the setters throw a NullPointerException.
 * FilterEntry pairs a title string with an icon resource ID.
 */
package com.telrizo.controlmoduel.model.universal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

public class FilterRadioButton extends RelativeLayout {
    public final void initView(Context context) {
        // attachToRoot is true, so findViewById on this view reaches the inflated children right
        // away.
        LayoutInflater.from(context).inflate(R.layout.item_radio_filter_view, this, true);

        titleView = findViewById(R.id.tv_title);
        filterImage = findViewById(R.id.iv_filter);             // 滤波器类型图
        checkImage = findViewById(R.id.iv_filter_check);        // 选中标记图
    }


    /**
     * A plain holder with mutable title and icon fields set by its constructor.
     */
    public static final class FilterEntry {
        public String title;
        public int iconRes;

        public FilterEntry(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }


    public TextView titleView;
    public ImageView filterImage;   // 滤波器类型
    public ImageView checkImage;    // 选中标志

    public FilterRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public FilterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }



    /** 设置选中状态 */
    public void setChecked(boolean checked) {
        // This only swaps the check-mark drawable, selected or unselected. It stores no checked
        // state, so the row itself keeps none.
        checkImage.setImageResource(
                checked ? R.drawable.btn_new_btr3_select_p : R.drawable.btn_new_btr3_select_n
        );
    }

    /** 设置滤波器类型图标 */
    public void setFilterImage(int drawableRes) {
        filterImage.setImageResource(drawableRes);
    }

    /** 设置标题文字 */
    public void setTitle(String text) {
        titleView.setText(text);
    }
}
