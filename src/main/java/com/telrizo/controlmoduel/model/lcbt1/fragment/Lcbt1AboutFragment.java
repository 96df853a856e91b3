/*
 * Shows the LC-BT1 explanation tab. It reuses the shared about layout and fills its container with
 * a single image. There is no device listener or model behind it. It also supplies the tab title
 * and the icon for the tab's checked and unchecked states.
 */
package com.telrizo.controlmoduel.model.lcbt1.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5BaseFragment;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5Model;

public class Lcbt1AboutFragment extends Btr5BaseFragment{

    @Override
    protected int getLayout() {
        return R.layout.fragment_btr5_about;
    }

    @Override
    protected void initViews(View rootView) {
        LinearLayout ll_btr5_about = rootView.findViewById(R.id.ll_btr5_about);
        // The image is built in code rather than in the layout, so this tab reuses the generic
        // layout and only its drawable differs; wrap-content params keep the image at its
        // drawable's size.
        ImageView imageView = new ImageView(getActivity());
        imageView.setBackgroundResource(R.drawable.img_explain_lcbt1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        ll_btr5_about.addView(imageView);
    }

    @Override
    protected Btr5Listener getListener() {
        return null;
    }

    @Override
    protected Btr5Model createModel(Btr5Listener listener, CommMSGController controller) {
        return null;
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getResourceId(boolean isChecked) {
        return isChecked?R.drawable.btn_tab_explain_n:R.drawable.btn_tab_explain_p;
    }
}
