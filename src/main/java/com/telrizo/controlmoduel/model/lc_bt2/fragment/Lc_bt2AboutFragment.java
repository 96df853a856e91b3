/*
 * Builds a static about screen: it reads the images listed in an array resource and stacks one
 * ImageView per entry inside a LinearLayout from the fragment's layout. It creates no listener or
 * model, returning null for both, and supplies only the layout, a title string and a pair of tab
 * icons.
 */
package com.telrizo.controlmoduel.model.lc_bt2.fragment;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2Listener;
import com.telrizo.controlmoduel.model.lc_bt2.model.Lc_bt2Model;

/**
 * Lc_bt2控制-关于
 */
public class Lc_bt2AboutFragment extends Lc_bt2BaseFragment {
    private static final String TAG = "Lc_bt2AboutFragment";

    @Override
    protected Lc_bt2Listener getListener() {
        return null;
    }

    @Override
    protected Lc_bt2Model createModel(Lc_bt2Listener listener, CommMSGController controller) {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lc_bt2_about;
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_explain;
    }

    @Override
    protected void initViews(View view) {
        LinearLayout aboutLayour = view.findViewById(R.id.ll_lc_bt2_about);
        // getResourceId falls back to 0 when an entry is not a resource, and
        // setBackgroundResource(0) then leaves that image without a background.
        TypedArray aboutArr = getResources().obtainTypedArray(R.array.img_bt2_about_array);
        int length = aboutArr.length();
        for (int i = 0; i < length; i++) {
            ImageView aboutImg = new ImageView(getActivity());
            aboutImg.setBackgroundResource(aboutArr.getResourceId(i, 0));
            aboutImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            aboutLayour.addView(aboutImg);
        }
        // A TypedArray must be recycled once read, so this runs only after the loop has read every
        // entry.
        aboutArr.recycle();
    }

    @Override
    public int getResourceId(boolean state) {
        // true selects the _n drawable and false the _p one.
        return state ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
