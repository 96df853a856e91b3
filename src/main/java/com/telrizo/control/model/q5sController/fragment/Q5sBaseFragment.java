/*
 * Ties each Q5s page to its host Q5sControllerActivity and to a model built from the subclass's
 * listener and the activity's DeviceController. onAttach casts the context to
 * Q5sControllerActivity, takes its controller and creates the model, so these fragments attach
 * only to that activity type. onCreateView then inflates the subclass layout, lets the subclass
 * bind its views, and asks the model to load data. Text passed to handlerMessageFromService goes
 * straight to the model's handleMessage.
 */
package com.telrizo.control.model.q5sController.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.device.control.DeviceController;
import app.core.feature.control.q5s.listener.Q5sBaseListener;
import app.core.feature.control.q5s.model.Q5sBaseModel;

import com.telrizo.control.model.q5sController.ui.Q5sControllerActivity;

public abstract class Q5sBaseFragment<M extends Q5sBaseModel<T>, T extends Q5sBaseListener> extends Fragment {
    public static final String TAG = "Q5sBaseFragment";
    public Q5sControllerActivity mActivity;
    public M q5sModel;
    public DeviceController mController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Q5sControllerActivity) context;
        mController = mActivity.getController();
        // getListener is evaluated before createModel, so the subclass's listener exists before
        // the model that receives it.
        q5sModel = createModel(getListener(), mController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied
        // and the view is not attached here.
        View view = inflater.inflate(getLayout(), null);
        initViews(view);
        // Views are bound before data loads, so results the model reports through the listener
        // find views ready to update.
        initData();
        return view;
    }


    public abstract int getLayout();

    public int getTitleColor(boolean isSelect) {
        // Unlike the other resource getters this has a shared default, which subclasses may
        // override.
        return isSelect ? 2131099795 : 2131099764;
    }

    public abstract int getResourceId(boolean isSelect);

    public abstract String getTitle(Context context);

    public abstract void initViews(View view);

    public abstract M createModel(T listener, DeviceController controller);

    public abstract T getListener();


    private boolean checkModel() {
        return q5sModel != null;
    }

    public void handlerMessageFromService(String message){
        q5sModel.handleMessage(message);
    }

    private void initData() {
        // Pages whose createModel returns null skip loading.
        if (checkModel()) q5sModel.loadData();
    }
}
