/*
 * An information tab that gives the base fragment a fixed layout, a title and tab icons, and no
 * model or listener for device traffic.
 */
package com.telrizo.controlmoduel.model.q5sController.fragment;

import android.view.View;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sListener;
import com.telrizo.controlmoduel.model.q5sController.model.Q5sModel;

public class Q5sTcAboutFragment extends Q5sBaseFragment{
  @Override
  protected int getLayout() {
    return R.layout.fragment_q5s_tc_about;
  }

  @Override
  protected void initViews(View mView) {

  }

  @Override
  public int getTitle() {
    return R.string.new_btr3_explain;
  }

  @Override
  public int getResourceId(boolean isNew) {
    return isNew ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
  }

  /**
   * Returns null here and in getListener, so this tab holds no model and receives no device
   * callbacks.
   */
  @Override
  protected Q5sModel createModel(Q5sListener listener, CommMSGController commController) {
    return null;
  }

  @Override
  protected Q5sListener getListener() {
    return null;
  }

}
