/*
 * Builds a static tab page by adding one ImageView per entry of a resource image array to the
 * LinearLayout ll_btr5_about. The device type picks which of two arrays is used, and it is read
 * only in initViews, so setDeviceType must run before the views are created. The tab's title and
 * icon come from fixed resources, and both createModel and getListener return null.
 */
package com.telrizo.controlmoduel.model.btr5control.fragment;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5Model;

public class Btr5AboutFragment extends Btr5BaseFragment {
    private static final String TAG = "Btr5AboutFragment";

    /**
     * Defaults to 4, which selects img_btr5_about_array; any other value selects
     * img_btr5_2021_about_array.
     */
    private int mDeviceType = 4;

    public Btr5AboutFragment() {
    }

    public void setDeviceType(int mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_btr5_about;
    }

    @Override
    protected void initViews(View view) {
        LinearLayout layout = view.findViewById(R.id.ll_btr5_about);
        TypedArray typedArray = null;
        if (mDeviceType == 4) {
            typedArray = getResources().obtainTypedArray(R.array.img_btr5_about_array);
        } else {
            typedArray = getResources().obtainTypedArray(R.array.img_btr5_2021_about_array);
        }
        int length = typedArray.length();
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(getActivity());
            // getResourceId falls back to 0 for an entry that is not a resource, so that image
            // gets no background.
            imageView.setBackgroundResource(typedArray.getResourceId(i, 0));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(imageView);
        }
        // The TypedArray is recycled once every entry has been read, and it must not be used after
        // this.
        typedArray.recycle();
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getResourceId(boolean isNormal) {
        return isNormal ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    @Override
    protected Btr5Model createModel(Btr5Listener mBtr5Listener, CommMSGController mService) {
        return null;
    }

    @Override
    protected Btr5Listener getListener() {
        return null;
    }
}
