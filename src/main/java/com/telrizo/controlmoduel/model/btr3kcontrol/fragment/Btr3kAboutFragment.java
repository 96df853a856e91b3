/*
 * Static "about" tab of the Btr3k screen. It supplies the tab title, icon and layout, then fills
 * the layout with one image for each entry of a resource array. It returns null for both its model
 * and its listener.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.fragment;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kListener;
import com.telrizo.controlmoduel.model.btr3kcontrol.model.Btr3kModel;

public class Btr3kAboutFragment extends Btr3kBaseFragment {
    private static final String TAG = "Btr3kAboutFragment";

    @Override
    public int getTitle() {
        return R.string.new_btr3_explain;
    }

    /**
     * When selected it returns the drawable ending in _n, otherwise the one ending in _p.
     */
    @Override
    public int getResourceId(boolean isSelected) {
        return isSelected ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_btr3k_about;
    }

    @Override
    protected void initViews(View root) {
        LinearLayout linearLayout = root.findViewById(R.id.ll_btr3k_about);
        // Each array entry is read as a drawable id, with 0 if the entry is not a resource. It
        // becomes the background of a new wrap-content ImageView, and the views are appended in
        // array order.
        TypedArray typedArray = getResources().obtainTypedArray(R.array.img_btr3k_about_array);
        int arraySize = typedArray.length();
        for (int i = 0; i < arraySize; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(typedArray.getResourceId(i, 0));
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(imageView);
        }
        // Releases the TypedArray once the loop is done; the array must not be read after this.
        typedArray.recycle();
    }

    /**
     * Returns null, so no model is built for this tab and nothing is bound to the controller.
     */
    @Override
    protected Btr3kModel createModel(Btr3kListener listener, CommMSGController controller) {
        return null;
    }

    @Override
    protected Btr3kListener getListener() {
        return null;
    }
}
