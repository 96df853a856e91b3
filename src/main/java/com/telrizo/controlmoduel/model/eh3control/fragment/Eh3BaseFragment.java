/*
 * Base for the Eh3 tab fragments. On attach it takes the command controller from the hosting
 * Eh3Activity and builds the subclass model around the subclass listener. On view creation it
 * inflates the subclass layout, lets the subclass bind its views, then asks the model to query the
 * device if a model exists. Replies from the service are passed to the model through
 * handlerMessageFromService. Subclasses also give the tab title, icon and layout.
 */
package com.telrizo.controlmoduel.model.eh3control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.eh3control.listener.Eh3Listener;
import com.telrizo.controlmoduel.model.eh3control.model.Eh3Model;
import com.telrizo.controlmoduel.model.eh3control.ui.Eh3Activity;

public abstract  class Eh3BaseFragment<M extends Eh3Model<T>,T extends Eh3Listener> extends Fragment {
    private static final String TAG = "Eh3BaseFragment";
    private Eh3Activity mActivity;
    private CommMSGController mController;
    protected M eh3Model;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Eh3Activity; any other activity makes this cast throw
        // ClassCastException.
        mActivity = (Eh3Activity) context;
        mController = mActivity.getController();
        // The listener is requested here, before onCreateView, so it exists before any of the
        // subclass views are bound.
        eh3Model = createModel(getListener(),mController);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means layout params from the container are not applied to the root view.
        View view = inflater.inflate( getLayout(),null);
        initViews(view);
        // Runs after initViews, so the query starts only once the views that show its results are
        // bound.
        initData();
        return view;
    }
    /**
     * Returns a color resource id, not a color value: white_60 for a selected tab, the bottom text
     * color otherwise.
     */
    public int getTitleColor(boolean selected){
        return selected? R.color.white_60:R.color.new_btr3_bottom_text_color;
    }
    protected abstract  int getLayout();
    protected abstract  void initViews(View view);
    private void initData(){
        if(checkModel()){
            eh3Model.queryCommand();
        }
    }
    public void handlerMessageFromService(String payLoadMsg) {
        eh3Model.handleCommandMsg(payLoadMsg);
    }
    private boolean checkModel(){
        return eh3Model!=null;
    }
    protected abstract M createModel(T mEh3Listener, CommMSGController mController);
    protected abstract T getListener();
    public abstract String getTitle(Context context);
    public abstract int getResourceId(boolean enable);
}
