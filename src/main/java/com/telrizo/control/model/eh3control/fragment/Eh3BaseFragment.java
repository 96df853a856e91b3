/*
 * Common lifecycle for EH3 tab fragments, generic over a model type and its listener type. On
 * attach it takes the controller from the hosting Eh3Activity and asks the subclass for a listener
 * and a model. On view creation it inflates the subclass layout, lets the subclass bind views, and
 * then starts the model if one exists. Service commands are forwarded to the model through
 * handlerMessageFromService.
 */
package com.telrizo.control.model.eh3control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.common.bluetooth.command.CommandController;
import base.common.app.device.eh3.listener.Eh3Listener;
import base.common.app.device.eh3.model.Eh3Model;

import com.telrizo.control.model.eh3control.ui.Eh3Activity;

public abstract class Eh3BaseFragment<M extends Eh3Model<T>, T extends Eh3Listener> extends Fragment {
    public static final String TAG = "Eh3BaseFragment";

    public CommandController mController;
    public M eh3Model;
    public Eh3Activity mActivity;

    /**
     * Called from onAttach. It may return null, and the fragment then runs with no model.
     */
    public abstract M createModel(T listener, CommandController controller);

    public abstract int getLayout();

    public abstract int getResourceId(boolean check);

    /**
     * Chooses one of two color resources for the checked and unchecked state.
     */
    public int getTitleColor(boolean check){
        return check ? 2131099795 : 2131099764;
    }

    public abstract String getTitle(Context context);

    public abstract T getListener();

    public abstract void initViews(View fragmentView);

    private boolean checkModel(){
        return (eh3Model != null);
    }

    private void initData(){
        if(checkModel()){
            eh3Model.start();
        }
    }

    public void handlerMessageFromService(String cmd){
        // Requires a model: eh3Model is null before onAttach or when createModel returned null.
        eh3Model.handleCommand(cmd);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Eh3Activity, or these casts throw ClassCastException.
        mActivity = (Eh3Activity) context;
        mController = ((Eh3Activity) context).getController();
        // The model is created here, before onCreateView, so it already exists when views are
        // bound.
        eh3Model = createModel(getListener() ,mController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout params from XML are not applied.
        View view = inflater.inflate(getLayout(), null);
        initViews(view);
        // The model starts only after initViews, so views are bound before it runs.
        initData();
        return view;
    }

}
