/*
 * Shared base for the controller's tab fragments, tying each tab's model and listener to the
 * hosting activity. On attach it takes the tc flag and the message controller from the activity,
 * then asks the subclass for a listener and a model built from both. When the view is created, the
 * subclass binds its views before the first query is sent, and incoming device messages are later
 * forwarded to the model as raw strings.
 */
package com.telrizo.controlmoduel.model.q5sController.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sListener;
import com.telrizo.controlmoduel.model.q5sController.model.Q5sModel;
import com.telrizo.controlmoduel.model.q5sController.ui.Q5sControllerActivity;

public abstract class Q5sBaseFragment<M extends Q5sModel<T>, T extends Q5sListener> extends Fragment {
    private static final String TAG = "Q5sBaseFragment";
    protected M q5sModel;
    private CommMSGController mController;
    private Q5sControllerActivity mActivity;
    protected boolean isTc=false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a Q5sControllerActivity; any other host throws
        // ClassCastException here.
        mActivity = (Q5sControllerActivity) context;
        // isTc and mController are set before createModel so that subclasses can pass them into
        // their model.
        isTc=mActivity.tcMode;
        mController = mActivity.getController();
        q5sModel = createModel(getListener(), mController);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), null);
        // Views are bound before initData so they exist before any reply to the first query can be
        // shown.
        initViews(view);
        initData();
        return view;
    }

    protected abstract void initViews(View view);

    protected abstract int getLayout();

    public abstract int getTitle();

    public int getTitleColor(boolean isSelectState){
        return isSelectState ? R.color.white_60: R.color.new_btr3_bottom_text_color;
    }

    protected abstract T getListener();

    protected abstract M createModel(T listener, CommMSGController controller);

    public abstract int getResourceId(boolean isSelectState);

    private void initData() {
        if (checkModel()) {
            q5sModel.queryCommand();
        }
    }

    public void handlerMessageFromService(String message) {
        q5sModel.handleCommandMsg(message);
    }

    private boolean checkModel() {
        return q5sModel != null;
    }
}
